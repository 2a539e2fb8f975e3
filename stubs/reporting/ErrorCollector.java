// Stand-in for a library's error collector: the errors so far and the observer told of each one.
package reporting;

import handlers.ErrorHandler;

import java.util.ArrayList;

public class ErrorCollector {
    public final ArrayList<Exception> errors = new ArrayList<>();
    public final ErrorHandler observer;

    public ErrorCollector(ErrorHandler observer) {
        this.observer = observer;
    }
}
