// Stand-in for a library's value provider (the interface the code names ContextSupplier).
package supply;

public interface ContextSupplier {
    Object get();
}
