/*
 * Finishes the held activity when the dialog it listens to is dismissed, unless the activity is
 * already finishing.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinishListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        // Skips finish() on an activity that is already closing.
        if (!activity.isFinishing()){
            activity.finish();
        }
    }
}
