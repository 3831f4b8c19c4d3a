/*
 * Shows a WeChat login screen where the user must tick an agreement before a WeChat authorization
 * request is sent, then finishes the login through event-bus messages. The activity registers on
 * the default EventBus in onCreate and unregisters in onDestroy. A LoginRequestEvent makes
 * loginApp show the LoginingDialog and pass the event's code to AdManager.loginWithWechat. That
 * call's callback posts LoginSuccessEvent or LoginFailEvent, which this same activity receives on
 * the main thread. The agreement state is kept only in the selected flag of scbLoginAgree, and
 * every click handler reads or toggles that flag.
 */
package com.pelvivel.superpower.ui;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar;
import com.pelvivel.superpower.databinding.ActivityWxloginBinding;
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity;
import com.pelvivel.superpower.ui.dialog.LoginingDialog;
import com.luck.arrive.walkon.AdManager;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.Analytics;
import com.luck.arrive.walkon.Callback;
import com.luck.arrive.walkon.ClickUtils;
import com.luck.arrive.walkon.LoginFailEvent;
import com.luck.arrive.walkon.LoginRequestEvent;
import com.luck.arrive.walkon.LoginSuccessEvent;
import com.luck.arrive.walkon.StatusBarKt;
import com.luck.arrive.walkon.StringDecoder;
import com.pelvivel.superpower.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindStatusBar
public class WXLoginActivity extends BaseActivity {
    private static final String TAG = WXLoginActivity.class.getSimpleName();
    /**
     * Inflated in onCreate before initView runs; every handler and subscriber reads views through
     * it.
     */
    private ActivityWxloginBinding binding;
    /**
     * Created once in initView, shown by loginApp and dismissed by the failure subscriber.
     */
    private LoginingDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarKt.setStatusBarStyle(this, true, false);
        binding = ActivityWxloginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        // Register for event bus
        EventBus.getDefault().register(this);

        // Must run after the binding is inflated and set as content, since initView dereferences
        // binding.
        initView();
    }

    private void initView() {
        // The dialog is built here, so loginApp relies on initView having run before any
        // LoginRequestEvent is handled.
        dialog = new LoginingDialog();
        binding.ivWxLoginClose.setOnClickListener(this::closeActivity);
        binding.tvWxLoginTips.setText(StringDecoder.decode(""));
        binding.clWxLogin.setOnClickListener(this::onLoginClick);
        binding.clLoginAgree.setOnClickListener(this::onAgreeLayoutClick);
        setPrivacyClick();
    }

    /**
     * Uses the application's shared wxApi, checking first that WeChat is installed. sendReq only
     * hands the request over; this method neither waits for nor handles a reply.
     */
    private void loginWeixin(){
        if (SuperPowerApplication.getInstance().wxApi.isWXAppInstalled()){
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = StringDecoder.decode("");
            req.state = StringDecoder.decode("");
            SuperPowerApplication.getInstance().wxApi.sendReq(req);
        }else {
            // Without WeChat installed, no request is sent and only a short toast is shown.
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    private void closeActivity(View view) {
        finish();
    }

    private void onLoginClick(View view) {
        // Repeated taps that ClickUtils treats as too fast are dropped, so one tap sends at most
        // one authorization request.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // Login goes ahead only when the agreement box is selected; otherwise the hint text and
        // its pointer image are shown instead.
        if (binding.scbLoginAgree.isSelected()){
            loginWeixin();
        }else {
            // 提示必须勾选
            binding.tvLoginTips.setVisibility(View.VISIBLE);
            binding.ivLoginTipsTripple.setVisibility(View.VISIBLE);
        }
    }

    private void onAgreeLayoutClick(View view) {
        // Flips the agreement flag, then shows the hints only while it is unselected: for example,
        // unselected becomes selected and both hints become GONE.
        binding.scbLoginAgree.setSelected(!binding.scbLoginAgree.isSelected());
        binding.tvLoginTips.setVisibility(binding.scbLoginAgree.isSelected() ? View.GONE : View.VISIBLE);
        binding.ivLoginTipsTripple.setVisibility(binding.scbLoginAgree.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Colors the agreement and privacy phrases inside the full consent text and makes each one
     * open WebViewActivity with its own title. Both phrases must occur in the full string; if
     * either is absent, indexOf returns -1 and setSpan rejects the negative range. For example, a
     * phrase of length 4 found at index 7 gets the span 7 to 11.
     */
    private void setPrivacyClick() {
        SpannableString spannedString = new SpannableString(getResources().getString(R.string.qdialog_login_agree));
        String allTextRead = spannedString.toString();
        String readXieyi = getResources().getString(R.string.qdialog_login_agreement);
        String readZhengce = getResources().getString(R.string.qdialog_login_privacy);
        int start = allTextRead.indexOf(readXieyi);
        int end = start + readXieyi.length();
        int start2 = allTextRead.indexOf(readZhengce);
        int end2 = start2 + readZhengce.length();
        spannedString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.qdialog_link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.qdialog_link)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvLoginAgree.setText(spannedString);
        // The clickable span covers the same range as the color span; updateDrawState turns off
        // the underline so only the link color marks it.
        spannedString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.startWebViewActivity(WXLoginActivity.this, StringDecoder.decode(""), getResources().getString(R.string.organ_agreement_title), null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                WebViewActivity.startWebViewActivity(WXLoginActivity.this, StringDecoder.decode(""), getResources().getString(R.string.organ_privacy_title), null);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the phrases
        // would be colored but inert.
        binding.tvLoginAgree.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again so the view shows the string that now carries the clickable spans.
        binding.tvLoginAgree.setText(spannedString);
        binding.tvLoginAgree.setOnClickListener(this::onAgreeTextClick);
    }

    /**
     * Same toggle as onAgreeLayoutClick, so tapping the consent text or the agreement row changes
     * the flag and hints the same way.
     */
    private void onAgreeTextClick(View view) {
        binding.scbLoginAgree.setSelected(!binding.scbLoginAgree.isSelected());
        binding.tvLoginTips.setVisibility(binding.scbLoginAgree.isSelected() ? View.GONE : View.VISIBLE);
        binding.ivLoginTipsTripple.setVisibility(binding.scbLoginAgree.isSelected() ? View.GONE : View.VISIBLE);
    }

    /**
     * 登录app
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginApp(LoginRequestEvent event){
        // A timestamp tag gives each show a distinct fragment tag.
        dialog.show(getSupportFragmentManager(), System.currentTimeMillis() + "");
        // The callback posts events instead of touching views, so the outcome is handled by the
        // main-thread subscribers below.
        AdManager.getInstance().loginWithWechat(event.getCode(), false, new Callback<String>() {
            @Override
            public void onSuccess(String token) {
                EventBus.getDefault().post(new LoginSuccessEvent());
            }

            @Override
            public void onFailure(String message) {
                EventBus.getDefault().post(new LoginFailEvent(message));
            }
        });
    }

    /**
     * 登录失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginFailEvent event){
        // Despite its name, this handles LoginFailEvent: it closes the progress dialog and shows
        // the failure message from the callback.
        dialog.dismiss();
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // Read, increment and write back the count, then report the new value: a stored 2 becomes
        // 3 and 3 is reported.
        AppConfigStore.getInstance().setLoginCount(AppConfigStore.getInstance().getLoginCount()+1);
        Analytics.reportLoginCount(AppConfigStore.getInstance().getLoginCount());
        // The main screen opens only when isRedPkgRisk is false; this activity finishes in both
        // cases.
        if (!SessionStore.isRedPkgRisk()) {
            startActivity(new Intent(WXLoginActivity.this, CNDCGJMainActivity.class));
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClickUtils.reset();
        // The isRegistered check keeps unregister from running when this instance is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
