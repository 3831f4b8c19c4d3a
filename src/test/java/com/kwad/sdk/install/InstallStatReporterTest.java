/*
 * Follows install counters through InstallStatReporter, the SDK's preferences and the log
 * reporter. A started install is queued in memory. The first reportPending stores it, and a
 * finished install adds to the stored count. The next reportPending writes one log report and
 * empties the file.
 */
package com.kwad.sdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.service.TestServices;
import com.kwad.sdk.utils.PrefsUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** Install counters: kept until the first report, then counted in the SDK's preferences and sent by the next one. */
@RunWith(RobolectricTestRunner.class)
public class InstallStatReporterTest {

    @Test
    public void countersWaitForTheFirstReportAndAreSentAndClearedByTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        TestServices.putContext(app);
        // Name of the preferences file the counters are kept in.
        String file = StringDecoder.decode("");

        InstallStatReporter.recordStart("com.example.game", "reward", "sdk");
        assertTrue(PrefsUtils.getAll(app, file).isEmpty());

        InstallStatReporter.reportPending();   // nothing stored yet: nothing sent, the queued counter is stored
        assertEquals(0, ShadowLog.getLogsForTag(KCLogReporter.TAG).size());
        InstallStatReporter.recordEnd("com.example.game", "reward", "sdk");
        Map<String, ?> stored = PrefsUtils.getAll(app, file);
        assertEquals(1, stored.size());
        // A single key for this app, scene and source, counted twice: once for the queued start
        // and once for the end.
        assertEquals(2L, stored.values().iterator().next());

        InstallStatReporter.reportPending();
        // The one report is seen as a single log line under KCLogReporter's tag.
        assertEquals(1, ShadowLog.getLogsForTag(KCLogReporter.TAG).size());
        assertTrue(PrefsUtils.getAll(app, file).isEmpty());
    }
}
