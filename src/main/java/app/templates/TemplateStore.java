/*
 * Only keeps the ErrorReporter given at construction; report accepts any Throwable.
 */
package app.templates;

/** Stores templates and reports what keeps it from working. */
public final class TemplateStore {
    public final ErrorReporter errorReporter;

    public TemplateStore(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    public interface ErrorReporter {
        void report(Throwable error);
    }
}
