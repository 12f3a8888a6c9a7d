package com.obvalin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's one loader: a non-cancelable dialog holding a ProgressBar.
 */
public final class ProgressDialog {

    public static final ProgressDialog INSTANCE = new ProgressDialog();

    private static final AtomicReference<Dialog> SHOWN = new AtomicReference<>();

    private ProgressDialog() {
    }

    /**
     * Shows the loader over the activity, in place of one already shown.
     */
    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
        dismiss(SHOWN.getAndSet(dialog));
    }

    /**
     * Dismisses the loader shown, if any. Dialog.dismiss() hands itself to the dialog's own
     * thread, so this may be called from any thread.
     */
    public static void dismiss() {
        dismiss(SHOWN.getAndSet(null));
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
