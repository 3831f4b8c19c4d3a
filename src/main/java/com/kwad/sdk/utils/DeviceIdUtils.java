/*
 * Passes device id, IMEI, OAID and serial queries on to the DeviceInfoHolder singleton, and reads
 * the Android id itself from the system's secure settings.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.kwad.sdk.deviceinfo.DeviceInfoHolder;

/** The device's ids: the Android id from the system, the others from the host's device-info adapter. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId() {
        return DeviceInfoHolder.getInstance().getDeviceId();
    }

    public static String getImei(Context context) {
        return DeviceInfoHolder.getInstance().getImei();
    }

    public static String getOaid() {
        return DeviceInfoHolder.getInstance().getOaid();
    }

    public static String getSerialNumber(Context context) {
        return DeviceInfoHolder.getInstance().getSerialNumber();
    }

    public static String getAndroidId(Context context) {
        try {
            // Settings.Secure.getString may return null; any exception from the resolver yields an
            // empty string instead of a throw.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }
}
