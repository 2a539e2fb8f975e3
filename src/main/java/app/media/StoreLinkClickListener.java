/*
 * Opens a store page when clicked, but only while the activity is not finishing. Code 0 opens a
 * publisher search in the store app, or shows a long toast if no app can handle it. Any other code
 * hands off to MediaUtils.openAppInStore. The dialog is dismissed after either path.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class StoreLinkClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final AlertDialog dialog;

    public StoreLinkClickListener(Activity activity1, AlertDialog dialog1, int action1) {
        this.action = action1;
        this.activity = activity1;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = this.dialog;
        Activity activity = this.activity;
        switch (action) {
            case 0:
                // When the activity is finishing, nothing happens and the dialog stays open.
                if (!activity.isFinishing()) {
                    boolean isRussianLocale = MediaUtils.isRussianLocale;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Apps Studio"));
                    // resolveActivity returns null when no installed activity can handle the
                    // intent. Checking first avoids the exception startActivity would throw.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        // Shows a string resource as a toast instead of opening the store.
                        Toast.makeText(activity.getApplicationContext(), 2131820677, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                if (!activity.isFinishing()) {
                    MediaUtils.openAppInStore(activity);
                    dialog.dismiss();
                }
        }
    }
}
