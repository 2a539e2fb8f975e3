/*
 * Keeps a registrar and a key as public final fields and defines no methods beyond its
 * constructor.
 */
package app.result;

import androidx.activity.k_2;

import app.crypto.IssuerFinder;

import utils.BitmapUtils;

public final class ActivityLauncherStub extends BitmapUtils {
    public final k_2 registry;
    public final String key;

    public ActivityLauncherStub(k_2 registrar, String key, IssuerFinder contract) {
        this.registry = registrar;
        this.key = key;
    }
}
