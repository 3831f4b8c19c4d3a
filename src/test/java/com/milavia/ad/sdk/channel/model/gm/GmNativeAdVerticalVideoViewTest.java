/*
 * Checks that GmNativeAdVerticalVideoView.bindAd moves the feed ad's view out of its old parent
 * into videoContainer and sizes that container to the ad's reported width and height. The feed ad
 * is an anonymous stub that reports 320 by 568 and returns a view already held by another
 * FrameLayout.
 */
package com.milavia.ad.sdk.channel.model.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmNativeAdVerticalVideoViewTest {

    @Test
    public void aBoundFeedAdsViewMovesIntoTheVideoContainerAtTheAdsSize() {
        Application app = RuntimeEnvironment.getApplication();
        View adView = new View(app);
        FrameLayout oldParent = new FrameLayout(app);
        // Giving the view a parent first shows that bindAd detaches it; adding a view that still
        // has a parent throws IllegalStateException.
        oldParent.addView(adView);
        GmNativeAdVerticalVideoView view = new GmNativeAdVerticalVideoView(app);
        view.bindAd(new TTFeedAd() {
            public int getAdViewWidth() {
                return 320;
            }

            public int getAdViewHeight() {
                return 568;
            }

            public View getAdView() {
                return adView;
            }
        });
        assertSame(view.videoContainer, adView.getParent());
        assertEquals(0, oldParent.getChildCount());
        // The container's layout params take the ad's own numbers, 320 wide and 568 high, not a
        // size measured from the view.
        assertEquals(320, view.videoContainer.getLayoutParams().width);
        assertEquals(568, view.videoContainer.getLayoutParams().height);
    }
}
