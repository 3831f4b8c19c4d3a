/*
 * Starts the WindAds SDK from a pid that packs an app id and an app key into one string. It
 * returns a SigPidLoaderCreator when the pid splits cleanly, or null otherwise.
 */
package com.milavia.ad.sdk.channel;

import android.text.TextUtils;
import android.util.Pair;

import com.milavia.ad.sdk.FunAdConfig;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.luck.arrive.walkon.SigPidLoaderCreator;
import com.luck.arrive.walkon.StringDecoder;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SigModule implements Module {

    /**
     * Accepts exactly two non-empty parts. String.split drops trailing empty strings, so a pid
     * ending in the separator yields one part and returns null. A pid with three parts, or an
     * empty first part, also returns null.
     */
    public final Pair<String, String> parsePidPair(String pidPair) {
        String[] sp = pidPair.split(StringDecoder.decode(""));
        if (sp.length != 2) {
            return null;
        }

        if (TextUtils.isEmpty(sp[0]) || TextUtils.isEmpty(sp[1])) {
            return null;
        }
        return Pair.create(sp[0], sp[1]);
    }

    @Override
    public PidLoaderCreator init(FunAdConfig config, String pid) {
        // An invalid pid is logged and rejected before any WindAds call, so the SDK is left
        // unconfigured.
        Pair<String, String> appIdAndKey = parsePidPair(pid);
        if (appIdAndKey == null) {
            LogPrinter.e(StringDecoder.decode(""), pid);
            return null;
        }

        // The adult and personalization flags are set before startWithOptions receives the id and
        // key.
        WindAds windAds = WindAds.sharedAds();
        windAds.setAdult(true);
        windAds.setPersonalizedAdvertisingOn(true);
        windAds.startWithOptions(config.appContext, new WindAdOptions(appIdAndKey.first, appIdAndKey.second, false));
        return new SigPidLoaderCreator();
    }
}
