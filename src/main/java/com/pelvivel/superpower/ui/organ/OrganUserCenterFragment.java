/*
 * Shows the user-center screen: it fills a view binding with balances, a name, IDs and an avatar
 * read from SessionStore and AppConfigStore, and wires each row to a handler that opens an
 * activity, a dialog or a web page. onViewCreated picks one of two view groups by the red-packet
 * risk flag, then calls initView, which fills the views and attaches the click listeners. onResume
 * refills the same views, and two EventBus subscribers rewrite the cash and red-packet text when
 * matching events are posted. Each click handler wired in initView returns early while the
 * fragment has no host activity.
 */
package com.pelvivel.superpower.ui.organ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentActivity;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.common.core.base.BaseFragment;
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus;
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar;
import com.pelvivel.superpower.databinding.FragmentOrganUserCenterBinding;
import com.pelvivel.superpower.ui.WebViewActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJContactUsActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJSettingsActivity;
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.CashUpdateEvent;
import com.luck.arrive.walkon.ImageOptions;
import com.luck.arrive.walkon.RedPacketUpdateEvent;
import com.luck.arrive.walkon.PermissionExplainer;
import com.luck.arrive.walkon.PageResumeHelper;
import com.luck.arrive.walkon.PermissionBuilder;
import com.luck.arrive.walkon.LogcatViewer;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.ResourceHelper;
import com.luck.arrive.walkon.SyncManager;
import com.luck.arrive.walkon.Analytics;
import com.luck.arrive.walkon.FeedbackDialog;
import com.luck.arrive.walkon.StatusBarKt;
import com.luck.arrive.walkon.ImageLoader;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.PermissionRequester;
import com.luck.arrive.walkon.PermissionCallback;
import com.luck.arrive.walkon.RedPacketManager;
import com.luck.arrive.walkon.PermissionResultCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindStatusBar
@BindEventBus
public class OrganUserCenterFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; every view update in this class reads it, so none of them can run
     * before the view is inflated.
     */
    private FragmentOrganUserCenterBinding binding;

    /**
     * 设置按钮点击事件
     *
     * @param widget 被点击的 View 对象，可忽略
     */
    private void openSettings(View widget) {
        FragmentActivity activity = getActivity();
        // getActivity returns null while the fragment is detached, so the click is ignored then;
        // the other handlers use the same guard.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CNDCGJSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 点击化身异人按钮
     */
    private void onCashWithdrawClick(View widget) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A host that is finishing or already destroyed also ends the handler, so no dialog is
        // shown on a fragment manager that is going away.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // With the ads-loaded flag set, a SyncManager sync runs before the withdraw dialog opens;
        // otherwise the same ad-box withdraw flow as the red-packet button runs instead.
        if (SessionStore.isAdsLoaded()) {
            SyncManager.getInstance().sync();
            CashWithdrawDialog cashWithdrawDialog = new CashWithdrawDialog();
            cashWithdrawDialog.show(activity.getSupportFragmentManager(), "");
        } else {
            RedPacketManager.INSTANCE.showAdBoxWithdraw(activity);
        }
    }

    /**
     * 点击红包按钮
     */
    private void onRedPacketClick(View widget) {
        // Under the red-packet risk flag the button does nothing; this check comes before the
        // activity check, so it applies whether or not the fragment is attached.
        if (SessionStore.isRedPkgRisk()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        RedPacketManager.INSTANCE.showAdBoxWithdraw(activity);
    }


    /**
     * 显示反馈对话框
     */
    private void showFeedbackDialog(View widget) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new FeedbackDialog(activity).show();
    }

    public OrganUserCenterFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new fragment on each call with no arguments bundle set.
     */
    public static OrganUserCenterFragment getInstance() {
        return new OrganUserCenterFragment();
    }

    /**
     * 隐私政策按钮点击事件
     *
     * @param widget 被点击的 View 对象，可忽略
     */
    private void openPrivacyPolicy(View widget) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Starts from one decoded URL and replaces it with a second when updateAgreementState
        // returns false; the title comes from a string resource and the date argument is left
        // empty.
        String url = StringDecoder.decode("");
        if (!SuperPowerApplication.updateAgreementState()) {
            String fallbackUrl = "";
            url = StringDecoder.decode(fallbackUrl);
        }

        String title = activity.getResources().getString(R.string.organ_privacy_title);
        String currentDate = "";

        WebViewActivity.startWebViewActivity(activity, url, title, currentDate);
    }

    /**
     * 用户协议按钮点击事件
     *
     * @param widget 被点击的 View 对象，可忽略
     */
    private void openUserAgreement(View widget) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Same URL choice and launch as openPrivacyPolicy, with the agreement title resource
        // instead.
        String url = StringDecoder.decode("");
        if (!SuperPowerApplication.updateAgreementState()) {
            String fallbackUrl = "";
            url = StringDecoder.decode(fallbackUrl);
        }
        String title = activity.getResources().getString(R.string.organ_agreement_title);
        String currentDate = "";
        WebViewActivity.startWebViewActivity(activity, url, title, currentDate);
    }

    /**
     * Contact Us按钮点击事件
     *
     * @param widget 被点击的 View 对象，可忽略
     */
    private void openContactUs(View widget) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, CNDCGJContactUsActivity.class);
        startActivity(intent);
    }

    /**
     * 关于我们按钮点击事件
     *
     * @param widget 被点击的 View 对象，可忽略
     */
    private void openAboutUs(View widget) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CNDCGJAboutUsActivity.class);
        startActivity(intent);
    }

    /**
     * Refreshes the header views from stored values; initView calls it once and onResume calls it
     * again, so returning to this screen shows current balances. The red-packet text uses a format
     * chosen by the risk flag and is filled with the balance from AppConfigStore.
     */
    private void setUserLevel() {
        String format = SessionStore.isRedPkgRisk() ? StringDecoder.decode("") : StringDecoder.decode("");
        binding.tvMyCashNumber.setText(ResourceHelper.formatAmount(SessionStore.getMaxAdWaitTime(), 10000L));
        binding.tvRedPacket.setText(String.format(format, AppConfigStore.getInstance().getRedPacketBalance()));// 红包余额
        binding.userName.setText(SessionStore.getBaseUrl());
        binding.tvAboutId.setText(SuperPowerApplication.getInstance().getResources().getString(R.string.organ_id_format, SessionStore.getDeviceToken()));
        // The avatar is loaded only while the silent-mode flag is set; one placeholder drawable
        // covers both the loading state and a failed load.
        if (SessionStore.isSilentMode()) {
            ImageLoader
                    .with(binding.userIcon)
                    .load(SessionStore.getUserAgent())
                    .apply(new ImageOptions()
                            .setPlaceholder(R.drawable.organ_avatar_placeholder)
                            .setError(R.drawable.organ_avatar_placeholder)
                    ).into(binding.userIcon);
        }
        // Fills the second ID view with the same format; the string concatenation makes the
        // argument a String, so a null reference token would show as the text null.
        binding.tvAboutId1.setText(SuperPowerApplication.getInstance().getResources().getString(R.string.organ_id_format, "" + SessionStore.getDeviceToken()));
    }

    /**
     * Requests one decoded permission and, when a rationale is needed, shows a dialog built from
     * decoded texts. The logcat viewer opens only when every requested permission is granted;
     * otherwise a short toast is shown.
     */
    private void showLogcat() {
        PermissionBuilder builder = PermissionRequester.with(this).permissions(StringDecoder.decode(""));
        builder.setExplainCallback(new PermissionCallback() {
            @Override
            public void onExplainReason(@NonNull PermissionExplainer explainer, @NonNull List<String> permissions) {
                explainer.showRequestDialog(permissions, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
        builder.request(new PermissionResultCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    LogcatViewer.show(OrganUserCenterFragment.this.getActivity());
                    return;
                }
                Toast.makeText(OrganUserCenterFragment.this.getActivity(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        // Logs an analytics event and fills the header, then overwrites the red-packet and
        // incarnate labels with decoded text, so the balance set by setUserLevel stays replaced
        // until the next onResume or RedPacketUpdateEvent.
        Analytics.trackEvent(StringDecoder.decode(""));
        setUserLevel();
        binding.tvRedPacket.setText(StringDecoder.decode(""));
        binding.tvClickIncarnate.setText(StringDecoder.decode(""));
        // Each lambda only forwards to its handler, and no handler reads the View argument.
        binding.ivSetting.setOnClickListener((widget) -> {
            openSettings(widget);
        });
        binding.tvClickIncarnate.setOnClickListener((widget) -> {
            onCashWithdrawClick(widget);
        });
        binding.tvRedPacket.setOnClickListener((widget) -> {
            onRedPacketClick(widget);
        });
        binding.clFeedback.setOnClickListener((widget) -> {
            showFeedbackDialog(widget);
        });
        binding.clPrivacyPolicy.setOnClickListener((widget) -> {
            openPrivacyPolicy(widget);
        });
        binding.clUserAgreement.setOnClickListener((widget) -> {
            openUserAgreement(widget);
        });
        binding.clContactUs.setOnClickListener((widget) -> {
            openContactUs(widget);
        });
        binding.clAboutUs.setOnClickListener((widget) -> {
            openAboutUs(widget);
        });
        // Without loaded ads the red-packet row is removed and the user-info block height is set
        // to the organ_user_info_height dimension; getDimensionPixelOffset truncates that value to
        // whole pixels.
        if (SessionStore.isAdsLoaded()) {
            binding.tvRedPacket.setVisibility(View.VISIBLE);
        } else {
            binding.tvRedPacket.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.userInfo.getLayoutParams();
            layoutParams.height = SuperPowerApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.organ_user_info_height);
            binding.userInfo.setLayoutParams(layoutParams);
        }
        // The logcat row is hidden on every setup; with false this helper sets the view to GONE.
        ViewKt.setVisible(binding.clLogcat, false);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOrganUserCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, so this refresh also replaces the label text that
        // initView wrote on tvRedPacket.
        PageResumeHelper.onResume(this);
        setUserLevel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarKt.applyStatusBar(this, false, false);
        // Exactly one of the two groups is shown: group2 under the risk flag, group1 otherwise.
        // This runs before initView fills the views.
        if (SessionStore.isRedPkgRisk()) {
            binding.group2.setVisibility(View.VISIBLE);
            binding.group1.setVisibility(View.GONE);
        } else {
            binding.group2.setVisibility(View.GONE);
            binding.group1.setVisibility(View.VISIBLE);
        }
        initView();
    }

    /**
     * Runs on the main thread, so views are set directly. The event object is not read; the amount
     * is read again from AppConfigStore, choosing the risk or normal value by the flag, unlike
     * setUserLevel, which formats it from SessionStore.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCash(CashUpdateEvent redPkgEvent) {
        if (SessionStore.isRedPkgRisk()) {
            binding.tvMyCashNumber.setText(AppConfigStore.getInstance().getRiskCashAmount());
        } else {
            binding.tvMyCashNumber.setText(AppConfigStore.getInstance().getCashAmount());
        }
    }

    /**
     * Repeats the red-packet formatting from setUserLevel; the event payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRedPkg(RedPacketUpdateEvent redPkgEvent) {
        String format = SessionStore.isRedPkgRisk() ? StringDecoder.decode("") : StringDecoder.decode("");
        binding.tvRedPacket.setText(String.format(format, AppConfigStore.getInstance().getRedPacketBalance()));// 红包余额
    }


}
