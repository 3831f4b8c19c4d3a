package com.milavia.openid.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The device identifiers the app reports: IMEI where the system still hands it out, Android id, and their MD5. */
public final class FunOpenIDSdk {
    private FunOpenIDSdk() {
    }

    /** The device id of the phone, or "" without the phone permission or where the system keeps it back. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        TelephonyManager tm = phone(context);
        try {
            return tm == null ? "" : nonNull(tm.getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The IMEI (API 26+), or "" as for {@link #getImei}. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiNew(Context context) {
        TelephonyManager tm = phone(context);
        try {
            return tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "" : nonNull(tm.getImei());
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static TelephonyManager phone(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
