/*
 * Binds an explicit service component with a decoded action, then asks it through
 * SerIdServiceProxy for an identifier, passing the app's package name, a hex digest of its first
 * signing certificate and a decoded type string. The connection callback hands the binder over
 * through a one-slot queue that getOAID polls for up to two seconds. getSignatureMd5 runs only
 * after a binder has arrived, and a null result from it is sent as is.
 */
package com.kwad.sdk.core.oaid.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.SerIdService;
import com.luck.arrive.walkon.StringDecoder;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SignedOaidClient {
    private Context mContext;

    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                binderQueue.put(iBinder);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Returns null when package info or signatures are missing or the digest step throws, never an
     * empty string.
     */
    private String getSignatureMd5() {
        String encrypValue = null;
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed, so an app signed with several certificates
                // reports just one of them.
                byte[] signature = signatures[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
                byte[] digest = md.digest(signature);
                StringBuilder buf = new StringBuilder();
                for (byte aDigest : digest) {
                    // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff"
                    // rather than "ffffffff".
                    String hex = Integer.toHexString(0xFF & aDigest);
                    // Single-digit values get a leading zero, so 10 becomes "0a", and each byte
                    // adds exactly two characters.
                    if (hex.length() == 1) {
                        buf.append(0).append(hex);
                    } else {
                        buf.append(hex, 0, 2);
                    }
                }
                encrypValue = buf.toString();
            }
        } catch (Exception ignored) {
        }
        return encrypValue;
    }

    public SignedOaidClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        String output = "";
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
            intent.setAction(StringDecoder.decode(""));

            boolean isSupport = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            new StringBuilder(StringDecoder.decode("")).append(isSupport);
            if (isSupport) {
                try {
                    IBinder _service = binderQueue.poll(2, TimeUnit.SECONDS);
                    if (_service != null) {
                        // getSerID returns null on any transaction failure, so output may be null
                        // rather than empty.
                        output = new SerIdService.SerIdServiceProxy(_service).getSerID(mContext.getPackageName(), getSignatureMd5(), StringDecoder.decode(""));
                    }
                    new StringBuilder(StringDecoder.decode("")).append(output);
                } catch (Exception ignored) {
                } finally {
                    mContext.unbindService(connection);
                }
            }
        } catch (Exception ig) {
        }
        return output;
    }

}
