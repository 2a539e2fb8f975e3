/*
 * Dismisses the dialog and then runs the runnable on each click. Both branches do the same thing,
 * so the action code does not change the result.
 */
package app.media;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissRunnableClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final Runnable runnable;

    public DismissRunnableClickListener(AlertDialog dialog1, Runnable runnable1, int action) {
        this.action = action;
        dialog = dialog1;
        runnable = runnable1;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Dismissal comes first, so the runnable runs with the dialog already closed.
                dialog.dismiss();
                runnable.run();
                return;
            default:
                dialog.dismiss();
                runnable.run();
        }
    }
}
