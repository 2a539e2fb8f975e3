/*
 * Holds one static switch, which is false until code sets it.
 */
package app.crypto;

/** Build-time switches of the TLS provider checks. */
public final class BuildFlags {
    public static boolean enabled;

    private BuildFlags() {
    }
}
