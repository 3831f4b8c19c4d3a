package com.kwad.sdk.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import com.kwad.sdk.service.TestServices;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceSnapshotsTest {

    /** The device snapshot is taken only when the server enables it; the settings snapshot reads adb as on (1) or off (2). */
    @Test
    public void snapshotsFollowTheSwitchesAndTheDevicesSettings() {
        Application app = RuntimeEnvironment.getApplication();
        TestServices.putSwitches();
        assertNull(DeviceLevels.getInstance());
        TestServices.putSwitches("isDeviceInfoEnabled", true);
        assertEquals(Runtime.getRuntime().availableProcessors(), DeviceLevels.getInstance().cpuLevel);
        assertEquals(2, new SystemSettingsInfo(app).adbStatus);
        Settings.Secure.putInt(app.getContentResolver(), StringDecoder.decode(""), 1);   // the setting's name is hidden
        assertEquals(1, new SystemSettingsInfo(app).adbStatus);
    }
}
