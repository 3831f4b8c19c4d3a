/*
 * Shows a modal progress dialog while a WeChat login runs, and gives up after one minute. When its
 * view is created it becomes non-cancelable and schedules loginFail on a main-looper Handler;
 * dismissing or cancelling removes that pending call. A WxAuthEvent either sends its code to
 * AdManager.loginWithWechat or goes straight to loginFail. Server success stops the timeout, sets
 * isSuccessLogin, stores the code, closes dialogs and shows a guide dialog. Errors either show the
 * server message or go through loginFail, which shows a toast and a LoginWxFailDialog before
 * dismissing.
 */
package com.pelvivel.superpower.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelvivel.superpower.common.core.base.BaseCommonDialog;
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus;
import com.pelvivel.superpower.databinding.DialogLoginingBinding;
import com.pelvivel.superpower.ui.dialog.common.Common03GuideDialog;
import com.luck.arrive.walkon.AdManager;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.Analytics;
import com.luck.arrive.walkon.Callback;
import com.luck.arrive.walkon.DialogCloser;
import com.luck.arrive.walkon.ErrorInfo;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.ToastKt;
import kotlin.jvm.functions.Function3;
import com.luck.arrive.walkon.WxAuthEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/***
 * 登录
 */
@BindEventBus
public class LoginingDialog extends BaseCommonDialog<DialogLoginingBinding> {
    private static final String TAG = LoginingDialog.class.getSimpleName();
    /**
     * Bound to the main looper, so the delayed loginFail runs on the UI thread.
     */
    private Handler handler;
    /**
     * The same Runnable instance is posted and removed; removeCallbacks only matches the object
     * that was posted.
     */
    private Runnable runnable;
    /**
     * Created on the first failure and reused after that, so repeated failures do not build new
     * instances.
     */
    private LoginWxFailDialog loginWxFailDialog;
    /**
     * Set on server success so that any later loginFail call returns without showing failure UI.
     */
    private boolean isSuccessLogin = false;

    public LoginingDialog() {
        handler = new Handler(Looper.getMainLooper());
        runnable = this::loginFail;
    }

    @NonNull
    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, DialogLoginingBinding> getViewBinding() {
        return DialogLoginingBinding::inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside taps cannot close it, so it closes only through dismiss.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(this::onDismissCleanup);
            dialog.setOnCancelListener(this::onCancelCleanup);
            // Give up on the login after one minute
            handler.postDelayed(runnable, 60 * 1000L);
        }

        binding.tvLoginCanWithdraw.setText(StringDecoder.decode(""));
    }

    private void onDismissCleanup(DialogInterface dialogInterface) {
        // Removing the pending timeout on dismiss stops loginFail from firing after the dialog has
        // gone.
        handler.removeCallbacks(runnable);
    }

    private void onCancelCleanup(DialogInterface dialogInterface) {
        handler.removeCallbacks(runnable);
    }

    private void loginFail() {
        // After a successful login, a late timeout or error does nothing.
        if (isSuccessLogin) {
            return;
        }
        if (getContext() != null) {
            // The toast needs a Context, and the failure dialog needs an Activity, so each step is
            // skipped once the fragment is detached.
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (loginWxFailDialog == null) {
                loginWxFailDialog = LoginWxFailDialog.Companion.create();
            }
            // Not shown again while it is already visible; each show uses a timestamp tag.
            if (!loginWxFailDialog.isVisible()) {
                loginWxFailDialog.show(activity.getSupportFragmentManager(), System.currentTimeMillis() + "");
            }
        }
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeChatLoginStatus(WxAuthEvent event) {
        // Both outcomes log an analytics event; only success goes on to the server login.
        if (event.isSuccess()) {
            Analytics.onEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            this.loginToServer(event.getCode());
        } else {
            Analytics.onEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            loginFail();
        }
    }

    private void loginToServer(final String code) {
        final AdManager manager = AdManager.getInstance();
        Callback<String> callback = new Callback<String>() {

            @Override
            public void onError(ErrorInfo errorInfo) {
                Context context = getContext();
                // A 400 error shows the server's message as a long toast and just dismisses this
                // dialog; any other error code takes the full loginFail path.
                if (errorInfo.code == 400) {
                    if (context != null) {
                        ToastKt.showToast(context, errorInfo.message, Toast.LENGTH_LONG);
                    }
                    LoginingDialog.this.dismiss();
                } else {
                    LoginingDialog.this.loginFail();
                }
            }

            @Override
            public void onFailure(String message) {
                // A plain failure only closes this dialog, with no message and no failure dialog.
                LoginingDialog.this.dismiss();
            }

            @Override
            public void onSuccess(@NonNull @NotNull String result) {
                // The timeout is removed and the flag set before any other step, so a timeout
                // already due cannot show failure UI afterwards.
                LoginingDialog.this.handler.removeCallbacks(LoginingDialog.this.runnable);
                LoginingDialog.this.isSuccessLogin = true;
                SessionStore.setReportUrl(code);
                // Other dialogs are closed first, then the guide dialog is marked as a WeChat
                // success.
                DialogCloser.closeAll();
                Common03GuideDialog dialog = Common03GuideDialog.Companion.create();
                dialog.setWechatIsSuccess(true);
                // The guide is shown only while an Activity is still attached; this dialog is
                // dismissed either way.
                if (getActivity() != null) {
                    dialog.show(getActivity().getSupportFragmentManager(), System.currentTimeMillis() + "");
                }
                LoginingDialog.this.dismiss();
            }
        };
        manager.loginWithWechat(code, false, callback);
    }
}
