// Stand-in for Google DataTransport's ClientHealthMetricsStore: where the dropped-event counts are
// read.
package store;

public interface MetricsSource {
}
