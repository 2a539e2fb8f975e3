/*
 * Handles a click by dismissing the dialog, then for some action codes storing an option index in
 * AppConfig, and finally running the runnable. The steps always run in that order, so the runnable
 * sees the option already saved. Codes 2 to 14 map to options: 2 to 5 give 9 to 12, and 6 to 14
 * give 0 to 8. Every other code, including the default, only dismisses and runs.
 */
package app.media;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import config.AppConfig;

public final class DialogRunnableClickListener implements View.OnClickListener {
    /**
     * Selects which option index, if any, is saved before the runnable runs.
     */
    public final int action;
    public final AlertDialog dialog;
    /**
     * Runs last on every click, after the dialog is dismissed.
     */
    public final Runnable runnable;

    public DialogRunnableClickListener(AlertDialog dialog1, Runnable runnable1, int action1) {
        this.action = action1;
        this.dialog = dialog1;
        this.runnable = runnable1;
    }

    @Override
    public void onClick(View view) {
        // Codes 0, 1, 15 to 27 and any other value take no option step; they only dismiss and run.
        switch (action) {
            case 0:
                (dialog).dismiss();
                runnable.run();
                return;
            case 1:
                (dialog).dismiss();
                runnable.run();
                return;
            case 2:
                (dialog).dismiss();
                // Codes 2 to 5 save option code plus 7; for example, code 3 saves 10.
                AppConfig.getInstance().setOption(9);
                runnable.run();
                return;
            case 3:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(10);
                runnable.run();
                return;
            case 4:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(11);
                runnable.run();
                return;
            case 5:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(12);
                runnable.run();
                return;
            case 6:
                (dialog).dismiss();
                // Codes 6 to 14 save option code minus 6; for example, code 9 saves 3 and code 14
                // saves 8.
                AppConfig.getInstance().setOption(0);
                runnable.run();
                return;
            case 7:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(1);
                runnable.run();
                return;
            case 8:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(2);
                runnable.run();
                return;
            case 9:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(3);
                runnable.run();
                return;
            case 10:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(4);
                runnable.run();
                return;
            case 11:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(5);
                runnable.run();
                return;
            case 12:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(6);
                runnable.run();
                return;
            case 13:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(7);
                runnable.run();
                return;
            case 14:
                (dialog).dismiss();
                AppConfig.getInstance().setOption(8);
                runnable.run();
                return;
            case 15:
                (dialog).dismiss();
                runnable.run();
                return;
            case 16:
                (dialog).dismiss();
                runnable.run();
                return;
            case 17:
                (dialog).dismiss();
                runnable.run();
                return;
            case 18:
                (dialog).dismiss();
                runnable.run();
                return;
            case 19:
                (dialog).dismiss();
                runnable.run();
                return;
            case 20:
                (dialog).dismiss();
                runnable.run();
                return;
            case 21:
                (dialog).dismiss();
                runnable.run();
                return;
            case 22:
                (dialog).dismiss();
                runnable.run();
                return;
            case 23:
                (dialog).dismiss();
                runnable.run();
                return;
            case 24:
                (dialog).dismiss();
                runnable.run();
                return;
            case 25:
                (dialog).dismiss();
                runnable.run();
                return;
            case 26:
                (dialog).dismiss();
                runnable.run();
                return;
            case 27:
                (dialog).dismiss();
                runnable.run();
                return;
            default:
                (dialog).dismiss();
                runnable.run();
        }
    }
}
