/*
 * The exception message joins the status code and status message with a colon; a null message text
 * shows as null.
 */
package app.api;

import com.google.android.gms.common.api.Status;

/** A failed API call, with the status that tells why. */
public final class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
