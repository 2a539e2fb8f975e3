/*
 * Reports a build flag and whether the Conscrypt version in use is 2.1 or later, comparing major,
 * then minor, then patch.
 */
package app.crypto;

import org.conscrypt.Conscrypt;

public abstract class ConscryptChecks {
    public static boolean isFlagEnabled() {
        return BuildFlags.enabled;
    }

    public static boolean isConscryptAtLeast21() {
        Conscrypt.Version version = Conscrypt.version();
        if (version.major() != 2) {
            return version.major() > 2;
        }
        if (version.minor() != 1) {
            return version.minor() > 1;
        }
        return version.patch() >= 0;
    }
}
