/*
 * Builds a small floating card that asks the user either to install a downloaded app or to open an
 * installed one, and reports the user's choice. The constructor inflates one of two layouts,
 * caches its child views and fills them in. showOnLayout then adds the root view to the caller's
 * FrameLayout, slides it in, and schedules dismiss after ten seconds. The bottom style is used
 * only when isInstallTips and isBottomStyle are both true: it slides sideways by cardOffsetX,
 * while every other case slides vertically by cardOffsetY. Clicking either button dismisses the
 * card first, then reports the click and installs or launches the app.
 */
package com.kwad.sdk.installtips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.sdk.R;
import com.kwad.sdk.commercial.event.AdCommercialReporter;
import com.kwad.sdk.context.NetworkUtils;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.report.AdReportHelper;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ApkUtils;
import com.kwad.sdk.utils.ScreenUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class InstallTipsCard implements View.OnClickListener {
    private final boolean isInstallTips;
    private final boolean isBottomStyle;
    /**
     * Chooses, for install tips only, between generic action reports built from ReportParams
     * (action types 29 and 69) and the dedicated install-tips event codes 45 and 46.
     */
    private boolean reportFlag;
    /**
     * The card's off-screen offsets are set by attachTopCard or attachBottomCard, so show and
     * createDismissAnimator are only correct after one of them has run.
     */
    private int cardOffsetX;
    private int cardOffsetY;

    @NonNull
    private final Context mContext;

    @NonNull
    private final AdTemplate mAdTemplate;
    /**
     * Resolved once here; onClick reads the download path and the package name from it, while
     * bindData resolves the ad info from the template again.
     */
    private final AdInfo mAdInfo;

    @NonNull
    private View mRootView;
    private View closeView;
    private TextView contentView;
    private ImageView iconView;
    private Button installButton;


    /**
     * The two style flags must be assigned before inflateView chooses a layout, and inflateView
     * must run before bindData, which uses the child-view fields that inflateView sets.
     */
    public InstallTipsCard(@NonNull Context context, @NonNull AdTemplate adTemplate, boolean isInstallTips, boolean isBottomStyle, boolean reportFlag) {
        this.mContext = context;
        this.mAdTemplate = adTemplate;
        this.mAdInfo = AdInfoResolver.getAdInfo(mAdTemplate);
        this.isInstallTips = isInstallTips;
        this.isBottomStyle = isBottomStyle;
        this.mRootView = inflateView();
        this.reportFlag = reportFlag;
        bindData();
    }

    public void showOnLayout(FrameLayout mContainer) {
        // A card that is already attached, whether shown or still sliding out, is not added again,
        // so a repeated call also schedules no second timeout.
        if (mRootView.getParent() != null) {
            return;
        }
        if (isInstallTips && isBottomStyle) {
            attachBottomCard(mContainer);
        } else {
            attachTopCard(mContainer);
        }
        // Hide the card automatically after ten seconds
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 10_000);
    }

    private void attachTopCard(FrameLayout mContainer) {
        // For example, with a 64px height and an 8px margin, cardOffsetY is 72, so the card starts
        // 72px above its resting place, fully above the container top, and show slides it down to
        // 0.
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_card_height);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_card_margin);
        cardOffsetY = height + margin;
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams;
        // Existing FrameLayout params from inflation are reused; otherwise new full-width params
        // with the card height are created.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        } else {
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        frameLayoutParams.gravity = Gravity.TOP;
        frameLayoutParams.leftMargin = margin;
        frameLayoutParams.rightMargin = margin;
        frameLayoutParams.topMargin = margin;
        mRootView.setTranslationY(-cardOffsetY);
        mContainer.addView(mRootView, frameLayoutParams);
        show();
    }

    private void attachBottomCard(FrameLayout mContainer) {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_bottom_margin_left);
        int bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.ksad_install_tips_bottom_margin_bottom);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.ksad_install_tips_bottom_height);
        // For example, on a 1080px-wide screen with a 32px left margin, cardOffsetX is 1048, the
        // card's full width, because it spans from the left margin to the right edge with no right
        // margin; it therefore starts just past the right edge.
        cardOffsetX = screenWidth - leftMargin;
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams;
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        } else {
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        frameLayoutParams.gravity = Gravity.BOTTOM;
        frameLayoutParams.leftMargin = leftMargin;
        frameLayoutParams.rightMargin = 0;
        frameLayoutParams.bottomMargin = bottomMargin;
        mRootView.setTranslationX(cardOffsetX);
        mContainer.addView(mRootView, frameLayoutParams);
        show();
    }

    private void bindData() {
        // The button label is one decoded string for install tips and another for launch tips.
        installButton.setText(StringDecoder.decode(isInstallTips ? "" : ""));
        closeView.setOnClickListener(this);
        installButton.setOnClickListener(this);

        String adIconUrl = AdInfoHelper.getAdIconUrl(AdInfoResolver.getAdInfo(mAdTemplate));
        KSImageLoader.loadAppIcon(iconView, adIconUrl, mAdTemplate, 8);
        String appName = AdInfoHelper.getAppName(AdInfoResolver.getAdInfo(mAdTemplate));
        // Names of eight or more characters keep only their first seven characters (indices 0 to
        // 6), plus a decoded suffix; a ten-character name loses its last three. Names of seven
        // characters or fewer are left unchanged.
        if (appName.length() >= 8) {
            appName = appName.substring(0, 7) + StringDecoder.decode("");
        }
        // The chosen string resource formats the shortened name into the message, which differs
        // between install and launch tips.
        String text = mContext.getString(isInstallTips ? R.string.ksad_install_tips : R.string.ksad_launch_tips, appName);
        contentView.setText(text);
    }

    private void show() {
        ObjectAnimator objectAnimator;
        if (isInstallTips && isBottomStyle) {
            // Animates from the offset that the attach method applied back to 0, the laid-out
            // position, over 300 ms.
            objectAnimator = ObjectAnimator.ofFloat(mRootView, View.TRANSLATION_X, cardOffsetX, 0);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mRootView, View.TRANSLATION_Y, -cardOffsetY, 0);
        }
        objectAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.27f, 0.87f));
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public void dismiss() {
        // Returns early when the card was never shown. Because the view is removed only when the
        // exit animation ends, getParent stays non-null while the card slides out.
        if (mRootView.getParent() == null) {
            return;
        }
        // The parent is captured now so that the end callback removes the view from the same
        // container.
        final ViewGroup parent = (ViewGroup) mRootView.getParent();
        Animator animator = createDismissAnimator(mRootView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(mRootView);
            }
        });
        animator.start();
        // The manager is notified when the exit starts, not when the view is finally removed.
        InstallTipsManager.getInstance().onTipsDismissed();
    }

    // Slides the card back out of the screen
    private Animator createDismissAnimator(View view) {
        // Mirrors show by animating from 0 back to the same offset, with a shorter 260 ms duration
        // and a different curve.
        ObjectAnimator objectAnimator;
        if (isInstallTips && isBottomStyle) {
            objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, cardOffsetX);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -cardOffsetY);
        }
        objectAnimator.setInterpolator(PathInterpolatorCompat.create(0f, 0.42f, 0.85f, 0.64f));
        objectAnimator.setDuration(260);
        return objectAnimator;
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so the card starts hiding before any report, install or launch
        // happens.
        dismiss();
        if (v.getId() == R.id.ksad_install_tips_install) {
            if (isInstallTips) {
                if (reportFlag) {
                    ReportParams reportParams = new ReportParams();
                    reportParams.setActionType(29);
                    reportParams.setSourceType(23);
                    AdReportHelper.reportAction(mAdTemplate, null, reportParams);
                } else {
                    AdReportHelper.reportInstallTipsEvent(mAdTemplate, 45);
                }
                // Installs from the file path stored for this ad's download. Success reports
                // install status 1 and a commercial install-start event; failure sends code 100003
                // with the stack trace.
                ApkUtils.installApk(AdInfoHelper.getDownloadFilePath(mAdInfo), new ApkUtils.ApkCallback() {
                    @Override
                    public void onSuccess() {
                        AdReportHelper.reportInstallStatus(mAdTemplate, 1);
                        AdCommercialReporter.reportInstallStart(mAdTemplate);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AdCommercialReporter.reportInstallError(
                                mAdTemplate, 100003, Log.getStackTraceString(throwable));

                    }
                });
            } else {
                // The launched event is sent only when launchApp returns true, whereas the
                // launch-tips event 47 is sent in every case.
                if (ApkUtils.launchApp(mContext, AdInfoHelper.getAppPackageName(mAdInfo))) {
                    AdReportHelper.reportAppLaunched(mAdTemplate);
                }
                AdReportHelper.reportLaunchTipsEvent(mAdTemplate, 47);
            }
        } else if (v.getId() == R.id.ksad_install_tips_close) {
            // On close, install tips send either action type 69 with close type 1 or event 46,
            // depending on reportFlag, and launch tips send event 48; clicks on any other view
            // only dismiss.
            if (isInstallTips) {
                if (reportFlag) {
                    ReportParams reportParams = new ReportParams();
                    reportParams.setActionType(69);
                    reportParams.setSourceType(23);
                    reportParams.setCloseType(1);
                    AdReportHelper.reportAction(mAdTemplate, null, reportParams);
                } else {
                    AdReportHelper.reportInstallTipsEvent(mAdTemplate, 46);
                }
            } else {
                AdReportHelper.reportLaunchTipsEvent(mAdTemplate, 48);
            }
        }
    }

    @SuppressLint("InflateParams")
    private View inflateView() {
        // Uses the same condition as showOnLayout, show and createDismissAnimator, so the layout
        // always matches the axis it is animated on.
        if (isInstallTips && isBottomStyle) {
            mRootView = NetworkUtils.inflate(mContext, R.layout.ksad_install_tips_bottom, null);
        } else {
            mRootView = NetworkUtils.inflate(mContext, R.layout.ksad_install_tips, null);
        }
        float elevation = mContext.getResources().getDimension(R.dimen.ksad_install_tips_card_elevation);
        ViewCompat.setElevation(mRootView, elevation);
        // bindData dereferences each of these fields, so a layout missing any of these ids would
        // make construction fail.
        closeView = mRootView.findViewById(R.id.ksad_install_tips_close);
        iconView = (ImageView) mRootView.findViewById(R.id.ksad_install_tips_icon);
        contentView = (TextView) mRootView.findViewById(R.id.ksad_install_tips_content);
        installButton = (Button) mRootView.findViewById(R.id.ksad_install_tips_install);
        // mRootView is also assigned directly above; the constructor stores the same returned view
        // again.
        return mRootView;
    }
}
