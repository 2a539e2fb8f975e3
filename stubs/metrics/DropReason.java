// Stand-in for Google DataTransport's LogEventDropped.Reason: why events were dropped.
package metrics;

public enum DropReason {
    MESSAGE_TOO_OLD
}
