package app.api;

/** The options a client of an API was built with. */
public interface ClientOptions {
}
