/*
 * Checks FunOpenIDSdk.getImei against a shadow TelephonyManager. Without READ_PHONE_STATE it
 * returns an empty string, and once the permission is granted it returns the device id set on the
 * shadow. getMD5 gives a lowercase hex MD5 digest.
 */
package com.milavia.openid.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunOpenIDSdkTest {

    @Test
    public void imeiNeedsThePhonePermissionAndIdsAreReportedAsMd5() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // The device id is already set here, but it is withheld until the permission is granted.
        assertEquals("", FunOpenIDSdk.getImei(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", FunOpenIDSdk.getImei(app));
        // The expected value is the standard MD5 digest of "abc", written as 32 lowercase hex
        // characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FunOpenIDSdk.getMD5("abc"));
    }
}
