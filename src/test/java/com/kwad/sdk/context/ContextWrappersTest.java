/*
 * Tests how contexts are wrapped with merged resources. The first test marks the SDK as external
 * with resource load and replace switched on, then initialises ExternalResourceManager. It finds
 * no external resources, reports one exception and leaves contexts unwrapped. The second test sets
 * a resource merger through reflection and turns replacement on. It checks that plain,
 * framework-themed and AppCompat-themed contexts each get their matching wrapper sharing those
 * resources, then restores both settings.
 */
package com.kwad.sdk.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;


import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.TestServices;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.ExceptionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContextWrappersTest {
    /**
     * The application context that both tests wrap and compare against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The external SDK's resource holder is looked up by a hidden name: here it is not found. */
    @Test
    public void externalSdkWithoutResourcesIsReportedAndContextsStayAsTheyAre() {
        // A dynamic proxy answers getContext with the app and getIsExternal with true, and returns
        // null for every other method.
        ServiceProvider.put(ContextService.class, (ContextService) Proxy.newProxyInstance(
                ContextService.class.getClassLoader(), new Class<?>[]{ContextService.class},
                (proxy, method, args) -> method.getName().equals("getContext") ? app
                        : method.getName().equals("getIsExternal") ? Boolean.TRUE : null));
        TestServices.putSwitches("isResourceLoadEnabled", true, "isResourceReplaceEnabled", true);
        List<Throwable> gathered = new ArrayList<>();
        // Any throwable passed to the exception service is collected here.
        ServiceProvider.put(ExceptionService.class, gathered::add);

        ExternalResourceManager.getInstance().init();
        assertTrue(ExternalResourceManager.getInstance().isInitialized());
        // Exactly one throwable is reported when no external resources are found, yet the manager
        // still counts as initialised.
        assertEquals(1, gathered.size());
        assertNull(ExternalResourceManager.getInstance().getResources());
        // With no resources, wrapContextIfNeed returns the same context.
        assertSame(app, ContextUtils.wrapContextIfNeed(app));
    }

    @Test
    public void mergedResourcesWrapEachKindOfContext() throws Exception {
        // The private field is set through reflection.
        Field merged = ExternalResourceManager.class.getDeclaredField("mergedResources");
        merged.setAccessible(true);
        // A merger built from the app's own resources twice is enough to check which wrapper is
        // chosen.
        ResourcesMerger resources = new ResourcesMerger(app.getResources(), app.getResources());
        merged.set(ExternalResourceManager.getInstance(), resources);
        ContextUtils.setReplaceEnabled(true);
        try {
            Context plain = ContextUtils.wrapContextIfNeed(app);
            assertTrue(plain instanceof PlainContextWrapper);
            assertSame(resources, plain.getResources());
            assertSame(app, ((ThemeContextDelegate) plain).getDelegatedContext());
            // Wrapping an already wrapped context returns it unchanged.
            assertSame(plain, ContextUtils.wrapContextIfNeed(plain));

            Context framework = ContextUtils.wrapContextIfNeed(new android.view.ContextThemeWrapper(app, 0));
            assertTrue(framework instanceof FrameworkContextWrapper);
            Context appCompat = ContextUtils.wrapContextIfNeed(new androidx.appcompat.view.ContextThemeWrapper(app, 0));
            assertTrue(appCompat instanceof AppCompatContextWrapper);
            assertSame(resources, appCompat.getResources());
        } finally {
            merged.set(ExternalResourceManager.getInstance(), null);
            ContextUtils.setReplaceEnabled(false);
        }
        // Once restored, wrapping gives no ThemeContextDelegate.
        assertFalse(ContextUtils.wrapContextIfNeed(app) instanceof ThemeContextDelegate);
    }
}
