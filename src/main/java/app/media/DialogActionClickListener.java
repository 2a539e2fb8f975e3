/*
 * Dismisses its dialog on every click, whatever the action code. Only code 8 also does more: it
 * first turns off the PREF_LOCKED_ITEM_RATING flag in the AppConfig preferences.
 */
package app.media;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import config.AppConfig;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DialogActionClickListener(AlertDialog dialog1, int action) {
        this.action = action;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        // Every branch, including default, dismisses the dialog, so the action code only matters
        // for case 8.
        switch (action) {
            case 0:
                (dialog).dismiss();
                return;
            case 1:
                (dialog).dismiss();
                return;
            case 2:
                (dialog).dismiss();
                return;
            case 3:
                (dialog).dismiss();
                return;
            case 4:
                (dialog).dismiss();
                return;
            case 5:
                (dialog).dismiss();
                return;
            case 6:
                (dialog).dismiss();
                return;
            case 7:
                (dialog).dismiss();
                return;
            case 8:
                // The default of true makes a missing key count as set, so the first click writes
                // false. Later clicks see false and skip the write.
                if (AppConfig.getInstance().preferences.getBoolean("PREF_LOCKED_ITEM_RATING", true)) {
                    AppConfig.getInstance().putBoolean("PREF_LOCKED_ITEM_RATING", false);
                }
                (dialog).dismiss();
                return;
            case 9:
                (dialog).dismiss();
                return;
            case 10:
                (dialog).dismiss();
                return;
            default:
                (dialog).dismiss();
        }
    }
}
