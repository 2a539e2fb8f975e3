/*
 * Stores both lists by reference, so problems the caller adds to them later show up here too.
 */
package app.state;

import java.util.List;

/** A view's binding to its data, with the errors and warnings met while binding. */
public final class StateSource {
    public final List<Throwable> errors;
    public final List<Throwable> warnings;

    public StateSource(List<Throwable> errors, List<Throwable> warnings) {
        this.errors = errors;
        this.warnings = warnings;
    }
}
