// Stand-in for a library's failure listener (the interface the code names FailureListener).
package listeners;

public interface FailureListener {
    void onFailure(Exception exception);
}
