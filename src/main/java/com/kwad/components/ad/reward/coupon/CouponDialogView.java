/*
 * Builds and animates a coupon card panel. The constructor inflates the layout and finds its
 * views, and bind() fills them from the first coupon in the ad's product info before starting a
 * timed sequence. On the next frame the card animates in over 300 ms. When that ends, an ad action
 * is reported, the background fades over the configured stay duration, and after that same delay
 * the exit animation runs. The exit shrinks and fades the card, moves it by the offset to the
 * start location when one is given, and then calls onDismiss on the listener.
 */
package com.kwad.components.ad.reward.coupon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.reward.config.RewardConfigHelper;
import com.kwad.components.ad.reward.view.RewardDialogPanel;
import com.kwad.components.ad.reward.view.RewardPageData;
import com.kwad.sdk.R;
import com.kwad.sdk.context.NetworkUtils;
import com.kwad.sdk.core.report.AdReportHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.ui.util.ViewLocationUtils;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class CouponDialogView extends RewardDialogPanel implements View.OnClickListener {

    private final ViewGroup rootView;

    private ImageView bgView;
    private View cardView;
    private TextView titleView;
    private TextView contentView;
    private TextView descView;

    private Button actionButton;

    @Nullable
    private int[] startLocation;

    @Nullable
    private ActionListener listener;

    /**
     * location may be null; it is read only when the exit animator is built.
     */
    public CouponDialogView(Context context, @Nullable ViewGroup viewParent, @Nullable int[] location) {
        startLocation = location;
        rootView = (ViewGroup) NetworkUtils.inflate(context, R.layout.ksad_reward_coupon_dialog,
                viewParent, false);
        bindViews(rootView);
    }

    /**
     * Two animators run together on the given view, each from 0 to 1 over 300 ms; the properties
     * they drive are set by the decoded names.
     */
    private static Animator buildShowAnimatorSet(View viewTarget) {
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(viewTarget,
                StringDecoder.decode(""), 0f, 1f);
        ObjectAnimator showScale = ObjectAnimator.ofFloat(viewTarget,
                StringDecoder.decode(""), 0f, 1f);
        AnimatorSet showAnimator = new AnimatorSet();
        showAnimator.setDuration(300L);
        showAnimator.playTogether(showAlpha, showScale);
        return showAnimator;
    }

    /**
     * The start value is read from getAlpha() when the animator is built, and the end value is 0.
     */
    private static Animator createFadeOutAnimator(ImageView imageView, long duration) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(imageView,
                StringDecoder.decode(""), imageView.getAlpha(),
                0f);
        fadeOut.setDuration(duration);
        return fadeOut;
    }

    /**
     * Only the action button gets a click listener; this class makes neither the card nor the
     * background clickable.
     */
    private void bindViews(ViewGroup viewParent) {
        cardView = viewParent.findViewById(R.id.ksad_coupon_dialog_card);
        bgView = viewParent.findViewById(R.id.ksad_coupon_dialog_bg);
        titleView = viewParent.findViewById(R.id.ksad_coupon_dialog_title);
        contentView = viewParent.findViewById(R.id.ksad_coupon_dialog_content);
        descView = viewParent.findViewById(R.id.ksad_coupon_dialog_desc);
        actionButton = viewParent.findViewById(R.id.ksad_coupon_dialog_btn_action);
        actionButton.setOnClickListener(this);
    }

    public final void setListener(@Nullable ActionListener l) {
        this.listener = l;
    }

    @Override
    public final ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public final void bind(final RewardPageData pageData) {
        super.bind(pageData);
        // fromTemplate returns null when the ad has no product info or its coupon list is empty.
        // bindCouponData then leaves the views as inflated, but the animations below still run.
        CouponViewData couponData = CouponViewData.fromTemplate(pageData.getAdTemplate());
        bindCouponData(couponData);
        final Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                startExitAnimation();
            }
        };
        // One duration serves as both the fade length and the delay before the exit, so the exit
        // starts at about the moment the fade finishes.
        final long animDuration = RewardConfigHelper.getCouponStayDuration();
        // Posting waits for the root view's next pass on its message queue, so the card has been
        // laid out before the animation starts.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Animator showAnimator = buildShowAnimatorSet(cardView);
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The listener removes itself, so restarting the same animator would not
                        // report the action a second time.
                        showAnimator.removeListener(this);
                        // The action code 169 is passed unchanged to reportAdAction, once for each
                        // completed show animation.
                        AdReportHelper.reportAdAction(pageData.getAdTemplate(),
                                169, null);
                        // The delayed task below is scheduled separately from this animator,
                        // counting from the end of the show animation.
                        createFadeOutAnimator(bgView, animDuration).start();
                        // Once the background has faded, play the exit animation.
                        IoUtils.postDelayed(dismissTask, null, animDuration);
                    }
                });
                showAnimator.start();
            }
        });
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.equals(actionButton)) {
            if (listener != null) {
                listener.onActionClick();
            }
        }
    }

    /**
     * Each target view is null-checked, so a layout that lacks one of the ids skips only that
     * field.
     */
    private void bindCouponData(@Nullable CouponViewData couponData) {
        if (couponData == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(couponData.getTitle());
        }
        if (contentView != null) {
            // The value text is built as a new span on every bind, using this context's resources.
            CharSequence valueText = couponData.buildValueText(rootView.getContext());
            contentView.setText(valueText);
        }
        if (descView != null) {
            descView.setText(couponData.getBaseText());
        }
        if (actionButton != null) {
            actionButton.setText(couponData.getActionText());
        }
    }

    private Animator createExitAnimator(View cardView) {
        // One curve with control points (0.89, 0.02) and (0.72, 1) drives both animators that run
        // from 1 to 0, so they start slowly and finish fast.
        Interpolator alphaInterpolator =
                PathInterpolatorCompat.create(0.89f, 0.02f, 0.72f, 1f);
        ObjectAnimator exitAlpha = ObjectAnimator.ofFloat(cardView,
                StringDecoder.decode(""), 1f, 0f);
        ObjectAnimator exitScale = ObjectAnimator.ofFloat(cardView,
                StringDecoder.decode(""), 1f, 0f);
        exitAlpha.setInterpolator(alphaInterpolator);
        exitScale.setInterpolator(alphaInterpolator);

        // Moves the card towards the coupon list entry it came from.
        ObjectAnimator translateX = null;
        ObjectAnimator translateY = null;
        // A location needs at least two entries, x then y.
        if (startLocation != null && startLocation.length >= 2) {
            // Example: a start of (100, 800) and a card at (300, 400) give offsets of -200 and
            // 400. Each animator gets a single end value, so it starts from the property's current
            // value.
            int[] targetLoc = ViewLocationUtils.getViewLocation(cardView);
            if (targetLoc != null) {
                Interpolator moveInterpolator = PathInterpolatorCompat.create(
                        0.33f, 0.0f, 0.83f, 1f);
                translateX = ObjectAnimator.ofFloat(cardView,
                        StringDecoder.decode(""), startLocation[0] - targetLoc[0]);
                translateY = ObjectAnimator.ofFloat(cardView,
                        StringDecoder.decode(""), startLocation[1] - targetLoc[1]);
                translateX.setInterpolator(moveInterpolator);
                translateY.setInterpolator(moveInterpolator);
            }
        }

        // holdAnim goes from 1 to 1, so it changes nothing and only delays fadeAnim within the
        // sequence.
        ObjectAnimator holdAnim = ObjectAnimator.ofFloat(cardView,
                StringDecoder.decode(""), 1f, 1f);
        holdAnim.setDuration(200);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(cardView,
                StringDecoder.decode(""), 1f, 0f);
        fadeAnim.setDuration(200);

        AnimatorSet fadeOutSequence = new AnimatorSet();
        fadeOutSequence.playSequentially(holdAnim, fadeAnim);

        AnimatorSet exitSet = new AnimatorSet();
        // exitSet applies this 500 ms to its children, the nested sequence included, so the 200 ms
        // values set above do not decide the final timing.
        exitSet.setDuration(500);
        // translateY is created in the same branch as translateX, so checking translateX alone is
        // enough.
        if (translateX != null) {
            exitSet.playTogether(exitAlpha, exitScale, fadeOutSequence, translateX, (Animator) translateY);
        } else {
            exitSet.playTogether(exitAlpha, exitScale, fadeOutSequence);
        }
        return exitSet;
    }

    private void startExitAnimation() {
        // A new animator is built on each call, so the card's location is measured when the exit
        // begins, after the show animation has finished.
        final Animator exitAnimator = createExitAnimator(cardView);
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitAnimator.removeListener(this);
                // onDismiss is the only signal that the exit has finished; the fragment dismisses
                // itself when it receives it.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        exitAnimator.start();
    }

    public interface ActionListener {
        void onActionClick();

        void onDismiss();
    }

    /**
     * Holds the display texts for one coupon. Instances come only from fromTemplate, which uses
     * the first entry of the coupon list.
     */
    public static final class CouponViewData {
        private CharSequence title;
        private CharSequence valueText;
        private CharSequence baseText;
        private CharSequence actionText;

        @Nullable
        public static CouponViewData fromTemplate(AdTemplate adTemplate) {
            AdProductInfo adProductInfo = AdInfoHelper.getProductInfo(AdInfoResolver.getAdInfo(adTemplate));
            if (adProductInfo != null && adProductInfo.couponList != null
                    && adProductInfo.couponList.size() > 0) {
                return fromCouponInfo(adProductInfo.couponList.get(0));
            }
            return null;
        }

        @Nullable
        private static CouponViewData fromCouponInfo(CouponInfo couponInfo) {
            if (couponInfo == null) {
                return null;
            }
            return new CouponViewData(couponInfo);
        }

        private CouponViewData(@NonNull CouponInfo couponInfo) {
            this.title = couponInfo.displayTitle;
            this.valueText = couponInfo.displayValue;
            // An empty or null base text becomes "" without formatting, so descView then shows
            // nothing.
            if (!TextUtils.isEmpty(couponInfo.displayBase)) {
                this.baseText = String.format(
                        StringDecoder.decode(""),
                        couponInfo.displayBase);
            } else {
                this.baseText = "";
            }
            this.actionText = couponInfo.displayActionWords;
        }

        public CharSequence buildValueText(Context context) {
            int prefixSize = context.getResources().getDimensionPixelSize(R.dimen.ksad_coupon_dialog_value_prefix_text_size);
            AbsoluteSizeSpan prefixSizeSpan = new AbsoluteSizeSpan(prefixSize);
            SpannableString spanString = new SpannableString(StringDecoder.decode("") + valueText);
            // The size span covers index 0 to 1, the first character of the combined text.
            spanString.setSpan(prefixSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanString;
        }

        public CharSequence getBaseText() {
            return baseText;
        }

        public CharSequence getActionText() {
            return actionText;
        }

        public CharSequence getTitle() {
            return title;
        }
    }
}
