// Stand-in for the native device-fingerprint signer of the ad SDK (a native library that can't be had).
package com.yxcorp.kuaishou.addfp;

import android.content.Context;

import java.security.MessageDigest;

/** Signs a request's sign source: here a SHA-256 hex digest of it (the native signer's own scheme is not available). */
public final class KWEGIDDFP {
    private KWEGIDDFP() {
    }

    public static String doSign(Context context, String source) {
        if (context == null || source == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
