package functions;

/** A factory function held by a class holder. */
public interface Mapper {
}
