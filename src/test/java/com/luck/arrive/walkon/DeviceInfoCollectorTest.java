/*
 * Checks that the device report query is built from the context onto the given URL, and that
 * building it leaves isSupport at FALSE.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    @Test
    public void buildsTheQueryOnTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        SettingItem.Companion.initialize(context);
        String query = DeviceInfoCollector.buildQueryParams(context, "http://localhost/report");
        // the parameter names are hidden strings, all empty here: the last value put (the installed-apps flag) stands
        String flag = String.valueOf(!SdkUtils.getInstalledPackages(context).isEmpty());
        // The expected text drops the flag's last character, so "true" becomes "tru" and "false"
        // becomes "fals".
        assertEquals("http://localhost/report" + flag.substring(0, flag.length() - 1), query);
        assertEquals(Boolean.FALSE, DeviceInfoCollector.isSupport);
    }
}
