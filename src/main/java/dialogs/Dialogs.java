/*
 * Builds an AlertDialog from the given builder, shows it at once and returns it to the caller.
 */
package dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Creates the dialog that a builder describes and shows it.
 */
public final class Dialogs {
    private Dialogs() {
    }

    public static AlertDialog create(Activity activity, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
