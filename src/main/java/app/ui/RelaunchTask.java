/*
 * Packs one deferred action into a Runnable whose kind picks what run does. first and second are
 * cast to the types that kind expects, so a mismatched pair fails with ClassCastException only
 * when run executes. Kind 1 sets a token on a LifecycleCheckCallbacks, kind 2 unregisters it from
 * an Application, and kind 22 reports an acknowledgement timeout.
 */
package app.ui;

import android.app.Application;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.f;
import com.android.billingclient.api.w_2;

/**
 * A Runnable of the activity relaunch (TaskRunnable 0), by kind: 1 gives the relaunch watcher
 * (first) the token of the recreated activity (second), 2 unregisters the watcher (second) from the
 * application (first). Kind 22 times out a purchase acknowledgement.
 */
public final class RelaunchTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public RelaunchTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((LifecycleCheckCallbacks) first).currentlyRecreatingToken = second;
                return;
            case 2:
                ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCheckCallbacks) second);
                return;
            // The same f value, built with -3 and the timeout message, goes to b_2.k and to the
            // listener, so both see one result.
            case 22: {
                // The store did not answer an acknowledgement in time (first the billing client,
                // second the waiting listener).
                f result = new f(-3, "Timeout while acknowledging the purchase.");
                ((b_2) first).k(w_2.a(24, 3, result));
                ((AcknowledgePurchaseResponseListener) second).onAcknowledgePurchaseResponse(result);
                return;
            }
            // Any other kind returns without doing anything.
            default:
        }
    }
}
