/*
 * Turns a DialogConfig into a two-button AlertDialog without showing it. Each button runs its
 * optional RxJava action when tapped.
 */
package com.luck.arrive.walkon;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Action;

/** Builds the app's plain confirm/cancel dialog from a DialogConfig. */
public final class CommonDialogs {
    private CommonDialogs() {
    }

    public static AlertDialog create(DialogConfig config) {
        return new AlertDialog.Builder(config.context)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(config.confirmText, (dialog, which) -> run(config.onConfirmListener))
                .setNegativeButton(config.cancelText, (dialog, which) -> run(config.onCancelListener))
                .create();
    }

    /**
     * With no action the button only dismisses the dialog. An exception thrown by the action is
     * printed rather than thrown out of the click handler.
     */
    private static void run(Action action) {
        if (action == null) {
            return;
        }
        try {
            action.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
