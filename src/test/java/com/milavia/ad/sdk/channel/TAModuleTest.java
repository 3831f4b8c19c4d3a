/*
 * Tests TAModule.init. It throws on a config without a context or on an empty pid, and otherwise
 * returns a TaPidLoaderCreator. On start it may empty both the app's cache dir and the device info
 * cache dir. That cleaning is gated by the last clean time in TaPrefs.prefs, so setUp points those
 * prefs at SettingItem's preferences before any init.
 */
package com.milavia.ad.sdk.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.luck.arrive.walkon.DeviceInfo2;
import com.luck.arrive.walkon.SettingItem;
import com.luck.arrive.walkon.TaPidLoaderCreator;
import com.luck.arrive.walkon.TaPrefs;
import com.milavia.ad.sdk.FunAdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TAModuleTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SettingItem.Companion.initialize(app);
        // The test later writes the clean time through this field, so the field must share the
        // preferences the module reads.
        TaPrefs.prefs = SettingItem.Companion.getPreferences();
    }

    @Test
    public void aMissingContextOrAnEmptyPidIsRefused() {
        assertThrows(RuntimeException.class, () -> new TAModule().init(new FunAdConfig.Builder(null).build(), "pid"));
        assertThrows(RuntimeException.class, () -> new TAModule().init(new FunAdConfig.Builder(app).build(), ""));
    }

    // The storage state is compared with a hidden (here empty) value, so the ad cache is the app's cache dir.
    @Test
    public void theCachesAreEmptiedAtMostEvery12Hours() throws Exception {
        FunAdConfig config = new FunAdConfig.Builder(app).build();
        // The first init leaves a recent clean time behind, so files created after it survive the
        // second init.
        assertTrue(new TAModule().init(config, "pid") instanceof TaPidLoaderCreator);
        File adFile = new File(app.getCacheDir(), "ad.tmp");
        File deviceDir = new File(DeviceInfo2.getInstance().cachePath);
        // mkdirs returns true only when it creates the folder, so this also shows the device cache
        // dir did not exist yet.
        assertTrue(deviceDir.mkdirs());
        File deviceFile = new File(deviceDir, "device.tmp");
        assertTrue(adFile.createNewFile() && deviceFile.createNewFile());

        new TAModule().init(config, "pid");
        assertTrue(adFile.exists() && deviceFile.exists());

        // The time of the last clean is kept under a hidden (here empty) key.
        TaPrefs.prefs.edit().putLong("", System.currentTimeMillis() - 13 * 60 * 60 * 1000L).commit();
        new TAModule().init(config, "pid");
        assertFalse(adFile.exists());
        assertFalse(deviceFile.exists());
    }
}
