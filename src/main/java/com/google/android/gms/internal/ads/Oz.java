package com.google.android.gms.internal.ads;

import android.app.Application;

import app.ui.Callback;

/**
 * A Runnable of the app's own that the shrinker moved into this package, by kind: 1 gives the
 * relaunch watcher (first) the token of the recreated activity (second), 2 unregisters the
 * watcher (second) from the application (first).
 */
public final class Oz implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public Oz(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((Callback) first).currentlyRecreatingToken = second;
                return;
            case 2:
                ((Application) first).unregisterActivityLifecycleCallbacks((Callback) second);
                return;
            default:
        }
    }
}
