// Stand-in for Google DataTransport's SynchronizationGuard.CriticalSection: work run under the
// store's guard.
package sync;

public interface GuardedTask {
    Object execute();
}
