// Stand-in for Google DataTransport's EventStore interface as its clean-up sees it.
package store;

public interface CleanupTarget {
}
