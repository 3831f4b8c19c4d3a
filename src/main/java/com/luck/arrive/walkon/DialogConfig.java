/*
 * Collects the parts of a two-button dialog through setters. The fields have package access, so
 * only code in this package can read them, and any part left unset stays null.
 */
package com.luck.arrive.walkon;

import android.content.Context;

import io.reactivex.functions.Action;

/** What CommonDialogs.create builds a two-button dialog from. */
public class DialogConfig {
    Context context;
    String title;
    String message;
    String confirmText;
    String cancelText;
    /**
     * Both listeners are RxJava Actions, whose run may throw a checked exception that the caller
     * must handle.
     */
    Action onCancelListener;
    Action onConfirmListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOnCancelListener(Action onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(Action onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
