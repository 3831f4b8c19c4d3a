// Stand-in for the dgb.io SDK's IoHelper, which no registry serves: the APK signing certificate's MD5 digest,
// handed on to Umeng's UMUtils, which computes it.
package dgb.io;

import android.content.Context;

import com.umeng.commonsdk.utils.UMUtils;

public final class IoHelper {
    private IoHelper() {
    }

    public static String getSignature(Context context) {
        String signature = UMUtils.getAppMD5Signature(context);
        return signature == null ? "" : signature;
    }
}
