/*
 * Checks an overlay view built from an ad template. Without a template id it neither renders nor
 * shows. Once shown, it sits in the host activity's content frame until the template's close or
 * the host's destruction removes it. A shared list records each listener's shown and gone calls so
 * their order can be checked at the end.
 */
package com.kwad.components.ad.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.TestServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The TK overlay: once its template is rendered it shows over the current activity until closed or the activity goes. */
@RunWith(RobolectricTestRunner.class)
public class TkOverlayTest {
    /**
     * Filled by the listeners in call order across the whole test.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Builds a template whose only ad carries just a push template id; passing null gives an ad
     * without one.
     */
    private static AdTemplate ad(String templateId) {
        AdInfo adInfo = new AdInfo();
        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.adDataV2 = new AdMatrixInfo.AdDataV2();
        adInfo.adMatrixInfo.adDataV2.pushTKInfo = new AdMatrixInfo.PushTKInfo();
        adInfo.adMatrixInfo.adDataV2.pushTKInfo.templateId = templateId;
        AdTemplate template = new AdTemplate();
        template.adInfoList = List.of(adInfo);
        return template;
    }

    private com.kwad.components.ad.b.a.OverlayListener listener(String name) {
        return new com.kwad.components.ad.b.a.OverlayListener() {
            @Override
            public void onOverlayShown() {
                heard.add(name + " shown");
            }

            @Override
            public void onOverlayGone() {
                heard.add(name + " gone");
            }
        };
    }

    @Test
    public void theOverlayShowsOverTheCurrentActivityUntilClosedOrTheActivityGoes() {
        TestServices.putContext(RuntimeEnvironment.getApplication());
        // The tracker is obtained before the host activity is built, ahead of the lifecycle the
        // overlays are checked against.
        com.kwad.sdk.core.c.ActivityTracker.getInstance();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();

        TkOverlayView noTemplate = new TkOverlayView(activity, ad(null));
        assertFalse(noTemplate.isRendered());
        // An unrendered overlay refuses to show, and its listener hears nothing, as the final list
        // confirms.
        assertFalse(noTemplate.show(listener("none")));

        TkOverlayView closed = new TkOverlayView(activity, ad("tk"));
        assertTrue(closed.isRendered());
        assertTrue(closed.show(listener("first")));
        assertSame(activity.findViewById(android.R.id.content), closed.getParent());
        closed.a((WebCloseStatus) null);   // the template's close
        assertNull(closed.getParent());

        TkOverlayView left = new TkOverlayView(activity, ad("tk"));
        assertTrue(left.show(listener("second")));
        // Another activity is destroyed before the host, yet the final list holds exactly one gone
        // for this overlay.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();   // another activity goes first
        host.pause().stop().destroy();
        assertNull(left.getParent());
        // Each listener that showed hears one shown and then one gone, in that order.
        assertEquals(List.of("first shown", "first gone", "second shown", "second gone"), heard);
    }
}
