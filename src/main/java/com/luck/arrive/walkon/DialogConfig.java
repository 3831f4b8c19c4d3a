package com.luck.arrive.walkon;

import android.content.Context;

import io.reactivex.functions.Action;

/** The options of a confirm dialog made by CommonDialogs: texts and what each button does. */
public class DialogConfig {
    Context context;
    String title;
    String message;
    String confirmText;
    String cancelText;
    Action onConfirmListener;
    Action onCancelListener;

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

    public void setOnConfirmListener(Action onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(Action onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
