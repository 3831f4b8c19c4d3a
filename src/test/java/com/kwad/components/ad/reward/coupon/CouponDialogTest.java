/*
 * Tests the reward page's coupon card and the presenter that shows it. The first test builds the
 * card at a start location, binds page data built from an ad with one coupon and checks the three
 * text fields. It then clicks the action and advances the main looper past the card's stay, so the
 * dismiss callback fires. The second test binds the presenter to a page whose root holds the
 * coupon list and turns coupons off. It checks that no dialog fragment is added, then shows that
 * the action starts the ad web page activity with the ad's h5 URL.
 */
package com.kwad.components.ad.reward.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.components.ad.reward.CallerContext;
import com.kwad.components.ad.reward.config.RewardConfig;
import com.kwad.components.ad.reward.view.RewardPageData;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward page's coupon dialog. The fragment gets the ad and the card's start location in one bundle under one
 * hidden key, so it can't read the ad back: the card is shown here as the fragment shows it, from the page's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {
    /**
     * Both listener methods append here, so the list keeps the order in which the callbacks fire.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The timeout is read once, when the test object is built; the dismiss check and the looper
     * advance both use this value.
     */
    private final long stay = RewardConfig.couponTimeoutMs.getValue();
    /**
     * Set just before bind, so the dismiss check measures elapsed time from when the card is
     * shown.
     */
    private long shownAt;

    /**
     * Builds the smallest ad the card and presenter need: one AdInfo with an empty base info, a
     * conversion info carrying the h5 URL, and a product info listing one coupon.
     */
    private static AdTemplate adWithCoupon() {
        CouponInfo coupon = new CouponInfo();
        coupon.displayTitle = "Shop coupon";
        coupon.displayValue = "20";
        coupon.displayActionWords = "Use";
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.h5Url = "https://ad.test/shop";
        adInfo.adProductInfo = new AdProductInfo();
        adInfo.adProductInfo.couponList = List.of(coupon);
        AdTemplate template = new AdTemplate();
        template.adInfoList = List.of(adInfo);
        return template;
    }

    @Test
    public void theCardShowsTheCouponStaysThenLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The card is created with the start location {10, 20} inside the activity's content view.
        CouponDialogView card = new CouponDialogView(activity, content, new int[]{10, 20});
        card.setListener(new CouponDialogView.ActionListener() {
            @Override
            public void onActionClick() {
                heard.add("action");
            }

            @Override
            public void onDismiss() {
                // Records whether at least 300 ms plus the configured stay have passed since
                // shownAt when the card is dismissed.
                heard.add("dismissed after " + (SystemClock.uptimeMillis() - shownAt >= 300 + stay));
            }
        });
        // The card's root is attached to the content before bind, so it is laid out when it shows.
        content.addView(card.getRootView());
        shownAt = SystemClock.uptimeMillis();
        card.bind(RewardPageData.fromAdTemplate(adWithCoupon()));
        View root = card.getRootView();
        assertEquals("Shop coupon", ((TextView) root.findViewById(R.id.ksad_coupon_dialog_title)).getText().toString());
        // The content text is the prefix from StringDecoder followed by the coupon's display value
        // "20".
        assertEquals(StringDecoder.decode("") + "20",
                ((TextView) root.findViewById(R.id.ksad_coupon_dialog_content)).getText().toString());
        assertEquals("Use", ((TextView) root.findViewById(R.id.ksad_coupon_dialog_btn_action)).getText().toString());

        root.findViewById(R.id.ksad_coupon_dialog_btn_action).performClick();
        // Clicking the action calls onActionClick at once; the card does not dismiss yet.
        assertEquals(List.of("action"), heard);
        // The virtual clock advances by 300 + stay + 600 ms, which is past the 300 + stay the
        // listener checks, so the dismiss record reads true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300 + stay + 600));
        assertEquals(List.of("action", "dismissed after true"), heard);   // the card leaves after its stay
    }

    @Test
    public void thePresenterShowsNoDialogWhenCouponsAreOffAndItsActionOpensTheAdsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout couponList = new FrameLayout(activity);
        couponList.setId(R.id.ksad_reward_order_coupon_list);
        activity.setContentView(couponList);
        CallerContext page = new CallerContext();
        page.mAdTemplate = adWithCoupon();
        page.mRootContainer = couponList;
        CouponPresenter presenter = new CouponPresenter();
        presenter.bind(page);
        // Coupons are switched off after bind but before showDialog, and no dialog appears, so the
        // switch is read when showDialog runs.
        RewardConfig.couponEnabled.setValue(false);
        presenter.showDialog();
        // Running the looper lets any posted fragment transaction complete, so the missing
        // fragment is a real result.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag(StringDecoder.decode("")));

        // The action works on its own, without a dialog: it opens the ad's page from the bound
        // page's ad.
        presenter.onActionClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebViewActivityProxy.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://ad.test/shop", opened.getDataString());
    }
}
