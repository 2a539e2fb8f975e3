// Stand-in for a library's error observer (the interface the code names ErrorHandler).
package handlers;

public interface ErrorHandler {
    void onError(Exception exception);
}
