/*
 * Shows the user-center screen. It fills balance, level, ID, name and avatar from SessionStore,
 * and a red-packet count from AppConfigStore. Its rows open settings, withdrawal, feedback, policy
 * pages, contact, about and a widget guide. SessionStore.isRedPkgRisk() chooses between two layout
 * groups, two label formats and two cash text sources, and it also decides whether a native ad is
 * requested on resume. SessionStore.isAdsLoaded() decides whether withdrawing opens
 * CashWithdrawDialog or the RedPacketManager ad box. The view is built in onCreateView, filled in
 * onViewCreated through initView, refreshed in onResume, and later patched through the shared
 * binding by the CashUpdateEvent and RedPkgUpdateEvent subscribers.
 */
package com.pelvivel.superpower.ui.main.fragment;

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

import com.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;
import com.pelvivel.superpower.ad.view.CommonNativeAdView;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.common.core.base.BaseFragment;
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus;
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar;
import com.pelvivel.superpower.databinding.FragmentUserCenterBinding;
import com.pelvivel.superpower.ui.WebViewActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJContactUsActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJSettingsActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJWithdrawDetailActivity;
import com.pelvivel.superpower.ui.activity.WFBHWidgetGuideActivity;
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog;
import com.luck.arrive.walkon.AmountFormatter;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.Analytics;
import com.luck.arrive.walkon.CashUpdateEvent;
import com.luck.arrive.walkon.FeedbackDialog;
import com.luck.arrive.walkon.ImageLoader;
import com.luck.arrive.walkon.ImageOptions;
import com.luck.arrive.walkon.LogcatViewer;
import com.luck.arrive.walkon.NativeAdBinder;
import com.luck.arrive.walkon.PageTracker;
import com.luck.arrive.walkon.PermissionBuilder;
import com.luck.arrive.walkon.PermissionCallback;
import com.luck.arrive.walkon.PermissionExplainScope;
import com.luck.arrive.walkon.PermissionHelper;
import com.luck.arrive.walkon.PermissionResultCallback;
import com.pelvivel.superpower.R;
import com.luck.arrive.walkon.RedPacketManager;
import com.luck.arrive.walkon.RedPkgUpdateEvent;
import com.luck.arrive.walkon.ResourceHelper;
import com.luck.arrive.walkon.StatusBarKt;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.SyncManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@BindEventBus
@BindStatusBar
public class UserCenterFragment extends BaseFragment {
    /**
     * View binding created in onCreateView; every click handler, event subscriber and refresh
     * below reaches views through it, so they all rely on onCreateView having run first.
     */
    private FragmentUserCenterBinding binding;

    /**
     * Returns a new fragment on each call, with no arguments bundle attached.
     */
    public static UserCenterFragment getInstance() {
        return new UserCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentUserCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarKt.setStatusBar(this, false, false);

        // Under the red-packet risk flag group2 is shown and group1 hidden, otherwise the reverse,
        // so exactly one of the two groups is visible.
        if (SessionStore.isRedPkgRisk()) {
            binding.group2.setVisibility(View.VISIBLE);
            binding.group1.setVisibility(View.GONE);

        } else {
            binding.group2.setVisibility(View.GONE);
            binding.group1.setVisibility(View.VISIBLE);
        }

        // initView runs after the group choice, and setUserLevel inside it fills tvLevel and
        // tvLevel1, and tvAboutId and tvAboutId1, alike whichever group is showing.
        initView();
    }

    @Override
    public void initView() {
        //埋点统计
        Analytics.track(StringDecoder.decode(""));
        // setUserLevel writes the formatted red-packet count into tvRedPacket, but the setText
        // just below replaces it with a fixed label; the count comes back when onResume calls
        // setUserLevel again or a RedPkgUpdateEvent arrives.
        setUserLevel();

        binding.tvRedPacket.setText(StringDecoder.decode(""));
        binding.tvClickIncarnate.setText(StringDecoder.decode(""));
        binding.tvIncarnateDetail.setText(StringDecoder.decode(""));
        //设置
        binding.ivSetting.setOnClickListener(this::openSettings);
        //提现
        binding.tvClickIncarnate.setOnClickListener(this::withdrawCash);
        //红包
        binding.tvRedPacket.setOnClickListener(this::onRedPacketClick);
        binding.clIncarnateDetail.setOnClickListener(this::openWithdrawDetail);
        // 意见反馈
        binding.clFeedback.setOnClickListener(this::showFeedback);
        //隐私政策
        binding.clPrivacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        //用户协议
        binding.clUserAgreement.setOnClickListener(this::openUserAgreement);
        //联系我们
        binding.clContactUs.setOnClickListener(this::openContactUs);
        //关于我们
        binding.clAboutUs.setOnClickListener(this::openAboutUs);


        binding.clWidget.setOnClickListener(this::openWidgetGuide);

        //红包显示配置
        if (SessionStore.isAdsLoaded()) {
            binding.tvRedPacket.setVisibility(View.VISIBLE);
        } else {
            binding.tvRedPacket.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.userInfo.getLayoutParams();
            layoutParams.height = SuperPowerApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_113);
            binding.userInfo.setLayoutParams(layoutParams);
        }
        // The log row and test-dialog row are hidden unconditionally on every initView.
        ViewKt.setVisible(binding.clLogcat, false);
        ViewKt.setVisible(binding.clTestDialog, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        // Refreshes every label from SessionStore and AppConfigStore each time the page becomes
        // visible again.
        setUserLevel();

        // The native ad is requested only in the risk state, which is also when group2 is visible;
        // each resume starts a new request with a fresh loader.
        if (SessionStore.isRedPkgRisk()) {
            showNativeAd();
        }
    }

    private void setUserLevel() {
        String cashFormat;
        // The risk flag selects the format string for the red-packet count; updateRedPkg repeats
        // the same choice, so both places must change together.
        if (SessionStore.isRedPkgRisk()) {
            cashFormat = StringDecoder.decode("");
        } else {
            cashFormat = StringDecoder.decode("");
        }
        // The balance shown here comes from SessionStore.getMaxAdWaitTime() passed to
        // AmountFormatter with 10000; updateCash later overwrites this label from AppConfigStore,
        // so whichever of the two runs last decides the text.
        binding.tvMyCashNumber.setText(AmountFormatter.format(SessionStore.getMaxAdWaitTime(), 10000));        //余额
        binding.tvRedPacket.setText(String.format(cashFormat, AppConfigStore.getInstance().getRedPacketCount()));
        binding.tvLevel1.setText(getString(R.string.cashwithdrawal_level1, SessionStore.getLastSyncTime()));
        binding.tvLevel.setText(getString(R.string.cashwithdrawal_level, SessionStore.getLastSyncTime()));
        binding.userName.setText(SessionStore.getBaseUrl());
        binding.tvAboutId.setText(SuperPowerApplication.getInstance().getResources().getString(R.string.cashwithdrawal_id, SessionStore.getDeviceToken()));
        // The avatar is loaded only when SessionStore.isSilentMode() is true, otherwise the icon
        // keeps what the layout sets; the visitor image serves as both placeholder and error
        // image.
        if (SessionStore.isSilentMode()) {
            ImageLoader.with(binding.userIcon).load(SessionStore.getUserAgent()).apply(
                    new ImageOptions().placeholder(R.mipmap.icon_userinfo_head_visitor).error(R.mipmap.icon_userinfo_head_visitor)
            ).into(binding.userIcon);
        }
        binding.tvAboutId1.setText(SuperPowerApplication.getInstance().getResources().getString(R.string.cashwithdrawal_id, "" + SessionStore.getDeviceToken()));
    }

    /**
     * 设置,跳转到设置页
     */
    private void openSettings(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, CNDCGJSettingsActivity.class));
        }
    }

    /**
     * 提现
     */
    private void withdrawCash(View view) {
        FragmentActivity activity = getActivity();
        // Returns early when the activity is gone or closing, because showing a dialog fragment on
        // a finishing activity's fragment manager could fail.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // With ads loaded, SyncManager.sync() is started before CashWithdrawDialog is shown;
        // without them the tap goes to the RedPacketManager ad box, the same path the red-packet
        // label uses.
        if (SessionStore.isAdsLoaded()) {
            SyncManager.getInstance().sync();
            new CashWithdrawDialog().show(activity.getSupportFragmentManager(), "");
        } else {
            RedPacketManager.INSTANCE.showAdBoxWithdraw(activity);
        }
    }


    /**
     * 红包查看点击事件处理（仅在非风控状态下触发）
     *
     * @param view 点击触发的UI View组件
     */
    private void onRedPacketClick(View view) {
        // 仅在非风控状态下执行
        if (!SessionStore.isRedPkgRisk()) {
            FragmentActivity activity = getActivity();
            // 空安全检查：确保Activity有效性
            if (activity != null) {
                RedPacketManager.INSTANCE.showAdBoxWithdraw(activity);

            }
        }
    }

    /**
     * 打开提现明细
     */
    private void openWithdrawDetail(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, CNDCGJWithdrawDetailActivity.class));
        }
    }

    private void showFeedback(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new FeedbackDialog(activity).show();
        }
    }

    private void openWidgetGuide(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, WFBHWidgetGuideActivity.class);
            // Passes one string extra to WFBHWidgetGuideActivity; its key and value must match
            // what that activity reads.
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            startActivity(intent);
        }
    }

    /**
     * 隐私政策
     */
    private void openPrivacyPolicy(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            // Opens WebViewActivity with a decoded first argument and the localized privacy-policy
            // title.
            WebViewActivity.startWebViewActivity(activity,
                    StringDecoder.decode(""),
                    activity.getResources().getString(R.string.cashwithdrawal_privacy_policy),
                    "");
        }
    }

    /**
     * Works like openPrivacyPolicy but with the user-agreement title and its own decoded first
     * argument.
     */
    private void openUserAgreement(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            WebViewActivity.startWebViewActivity(activity,
                    StringDecoder.decode(""),
                    activity.getResources().getString(R.string.cashwithdrawal_user_agreement),
                    "");
        }
    }

    /**
     * 联系我们
     */
    private void openContactUs(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, CNDCGJContactUsActivity.class));
        }
    }

    /**
     * 关于我们
     */
    private void openAboutUs(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, CNDCGJAboutUsActivity.class));
        }
    }


    /**
     * Requests the decoded permission; when a rationale is needed a reason dialog with decoded
     * texts is shown, and on the result the log viewer opens only if all requested permissions
     * were granted, otherwise a short toast appears.
     */
    private void showLogcat() {
        PermissionBuilder permissionBuilder = PermissionHelper.init(this).permissions(StringDecoder.decode(""));
        permissionBuilder.onExplainReason(new PermissionCallback() {
            @Override
            public void onExplain(@NonNull PermissionExplainScope scope, @NonNull List<String> list) {
                scope.showReasonDialog(list, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            }

        });
        permissionBuilder.request(new PermissionResultCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    LogcatViewer.show(getActivity());
                } else {
                    Toast.makeText(getActivity(),
                            StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a native ad in adContainer at a width of dp_320; nothing happens while the fragment
     * has no activity.
     */
    private void showNativeAd() {
        if (getActivity() != null) {
            // The container is made visible before loading so the ad has a place to render into.
            binding.adContainer.setVisibility(View.VISIBLE);
            FLAdLoader.Builder builder = new FLAdLoader.Builder(getActivity());
            builder.setWidth(ResourceHelper.getDimen(R.dimen.dp_320));
            builder.setSid(StringDecoder.decode(""));
            builder.setScene(StringDecoder.decode(""));
            FLAdLoader loader = builder.build();
            // If the ad factory already holds a ready ad for the slot it is shown at once,
            // otherwise it is loaded and then shown; both paths get a fresh CommonNativeAdView
            // wrapped in NativeAdBinder.
            if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
                loader.show(getActivity(), binding.adContainer, new NativeAdBinder(new CommonNativeAdView(getActivity())));
            } else {
                loader.loadAndShow(getActivity(), binding.adContainer, new NativeAdBinder(new CommonNativeAdView(getActivity())));
            }
        }
    }

    /**
     * On CashUpdateEvent the balance label takes the risk or normal cash text from AppConfigStore,
     * a different source from setUserLevel's, so the next onResume replaces it again.
     */
    @Subscribe
    public void updateCash(CashUpdateEvent event) {
        if (SessionStore.isRedPkgRisk()) {
            binding.tvMyCashNumber.setText(AppConfigStore.getInstance().getRiskCashText());
        } else {
            binding.tvMyCashNumber.setText(AppConfigStore.getInstance().getCashText());
        }
    }

    /**
     * Re-renders the red-packet count with the same risk-based format choice that setUserLevel
     * makes.
     */
    @Subscribe
    public void updateRedPkg(RedPkgUpdateEvent event) {
        String cashFormat;
        if (SessionStore.isRedPkgRisk()) {
            cashFormat = StringDecoder.decode("");
        } else {
            cashFormat = StringDecoder.decode("");
        }
        binding.tvRedPacket.setText(String.format(cashFormat, AppConfigStore.getInstance().getRedPacketCount()));
    }
}
