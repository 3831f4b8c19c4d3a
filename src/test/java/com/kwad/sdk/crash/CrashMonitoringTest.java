/*
 * Covers three parts of crash handling. CrashStackFilter decides, from stack frames and the cause
 * chain, whether a throwable is the SDK's under the include and exclude prefixes kept in
 * CrashConfigHolder. MonitorInit falls back to defaults when its settings text does not parse, and
 * MonitorConfig looks up per-app entries. The prefixes are process-wide state, so the first test
 * resets them whatever the outcome.
 */
package com.kwad.sdk.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.crash.filter.CrashStackFilter;
import com.kwad.sdk.crash.online.monitor.MonitorInit;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;
import com.kwad.sdk.crash.online.monitor.config.MonitorEntry;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitoringTest {

    /**
     * Builds a throwable whose stack holds one framework frame and one frame in the given class,
     * wrapping the given cause. This lets a test choose the class each link of the chain runs
     * through.
     */
    private static Throwable thrownIn(String className, Throwable cause) {
        Throwable t = new Throwable("crash", cause);
        t.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("android.os.Looper", "loop", "Looper.java", 1),
                new StackTraceElement(className, "run", "X.java", 2)});
        return t;
    }

    @Test
    public void crashIsTheSdksWhenAnyOfItsCausesRunsThroughAnIncludedClassNotAnExcludedOne() {
        CrashConfigHolder.getInstance().setClasses(new String[]{"com.kwad."}, new String[]{"com.kwad.sdk.api.loader"});
        try {
            // No frame matches the include prefix, so the crash is the host's.
            assertFalse(CrashStackFilter.isFromSdk(thrownIn("com.host.App", null)));
            // Only the cause runs through an included class, and that is enough.
            assertTrue(CrashStackFilter.isFromSdk(thrownIn("com.host.App", thrownIn("com.kwad.sdk.Player", null))));
            // The class matches the include prefix as well, but the exclude prefix wins.
            assertFalse(CrashStackFilter.isFromSdk(thrownIn("com.kwad.sdk.api.loader.Loader", null)));
            // only the throwable and four causes are looked at
            Throwable deep = thrownIn("com.kwad.sdk.Player", null);
            for (int i = 0; i < 5; i++) {
                deep = thrownIn("com.host.App", deep);
            }
            // The SDK frame sits in the sixth throwable of the chain, one past the four causes
            // examined, so it goes unseen.
            assertFalse(CrashStackFilter.isFromSdk(deep));

            // With no prefixes configured, even a crash in a host class counts as the SDK's.
            CrashConfigHolder.getInstance().setClasses(null, null);
            assertTrue(CrashStackFilter.isFromSdk(thrownIn("com.host.App", null)));
        } finally {
            // Reset in finally because the holder is a singleton shared with other tests.
            CrashConfigHolder.getInstance().setClasses(null, null);
        }
    }

    @Test
    public void monitorSettingsThatDontParseGiveTheDefaultSampleRate() {
        // An empty string and broken JSON both fall back to a config whose sample rate is 5.
        assertEquals(5, MonitorInit.parseConfig("").config.sampleRate);
        assertEquals(5, MonitorInit.parseConfig("{not json").config.sampleRate);
    }

    /** Each app's monitor settings are found by its id, others get the default entry (its id is hidden). */
    @Test
    public void appSettingsFallBackToTheDefaultEntry() {
        MonitorConfig config = new MonitorConfig();
        MonitorEntry own = new MonitorEntry();
        own.appId = "steps";
        MonitorEntry fallback = new MonitorEntry();
        fallback.appId = StringDecoder.decode("");
        config.appConfigList.add(own);
        config.appConfigList.add(fallback);
        // The entries were added by hand, so afterParseJson runs as if the list had just been
        // parsed, before any lookup.
        config.afterParseJson(null);
        assertSame(own, config.getAppConfig("steps"));
        // An id with no entry of its own gets the fallback entry rather than null.
        assertSame(fallback, config.getAppConfig("other"));
    }
}
