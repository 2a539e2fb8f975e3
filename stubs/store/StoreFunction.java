// Stand-in for Google DataTransport's event store function: a step applied to what the store
// reads (a cursor, a database).
package store;

public interface StoreFunction {
    Object apply(Object input);
}
