/*
 * Keeps one activity and the token it is recreated under, which RelaunchTask kind 1 fills in, and
 * drops the activity when the system reports that activity destroyed. Only onActivityDestroyed
 * acts; the other callbacks are empty.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity that is being relaunched (TaskRunnable 0): the token it is recreated under
 * is set once the relaunch is posted.
 */
public final class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;

    public LifecycleCheckCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so when any other activity in the application is destroyed, the
        // watched one stays. Once cleared, the field stays null.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
