// Stand-in for Google DataTransport's TransportContext: where a batch of events goes.
package transport;

public class DestinationContext {
    public final String backendName;

    public DestinationContext(String backendName) {
        this.backendName = backendName;
    }
}
