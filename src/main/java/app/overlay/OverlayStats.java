/*
 * An immutable snapshot; counter builds the label from the two counts alone, without the detail
 * strings.
 */
package app.overlay;

/** What the error overlay shows: the counts and, when opened, the details. */
public final class OverlayStats {
    public final boolean showDetails;
    public final int errorCount;
    public final int warningCount;
    public final String errorDetails;
    public final String warningDetails;

    public OverlayStats(boolean showDetails, int errorCount, int warningCount, String errorDetails, String warningDetails) {
        this.showDetails = showDetails;
        this.errorCount = errorCount;
        this.warningCount = warningCount;
        this.errorDetails = errorDetails;
        this.warningDetails = warningDetails;
    }

    /** The counter text, such as "2 errors, 1 warning". */
    public String counter() {
        // Only exactly 1 takes the singular, so counts of 1 and 0 give "1 error, 0 warnings".
        return errorCount + (errorCount == 1 ? " error, " : " errors, ") + warningCount + (warningCount == 1 ? " warning" : " warnings");
    }
}
