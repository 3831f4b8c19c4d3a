/*
 * Holds two settings for an ad module, a muted-autoplay flag and a store channel name, and turns
 * the channel name into an integer code when asked. Callers set values on the nested Builder and
 * call build, which copies both fields into a new config. After that, autoPlayMuted is read
 * directly and the channel code is read through getStoreChannel. Changing the builder later does
 * not affect a config that was already built.
 */
package com.milavia.ad.sdk.channel;

import android.text.TextUtils;

import com.milavia.ad.sdk.ModuleAdConfig;
import com.luck.arrive.walkon.StringDecoder;

public class ModuleConfigGdt extends ModuleAdConfig {

    /**
     * Copied from the builder and false unless setAutoPlayMuted(true) was called.
     */
    public final boolean autoPlayMuted;

    /**
     * Raw channel name, which is null when setStoreChannel was never called.
     */
    private final String mStoreChannel;

    private ModuleConfigGdt(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        mStoreChannel = builder.mStoreChannel;
    }

    /**
     * Returns a code from 1 to 14, or 999. A null or empty name returns 3 before the switch runs.
     * A name that hashes to no case goes to default and returns 999. A name whose hash matches a
     * case but whose text differs hits that case's break and also returns 999.
     */
    public int getStoreChannel() {
        if (TextUtils.isEmpty(mStoreChannel)) {
            return 3;
        }
        // Channel names are decoded at runtime, so match on their hash first, then on the text.
        switch (mStoreChannel.hashCode()) {
            case 93498907:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 1;
                }
                break;
            case -1134307907:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 2;
                }
                break;
            case 102199:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 3;
                }
                break;
            case 109614257:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 4;
                }
                break;
            case -1171137947:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 5;
                }
                break;
            case 3418016:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 6;
                }
                break;
            case 3620012:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 7;
                }
                break;
            case -1206476313:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 8;
                }
                break;
            case -676136584:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 9;
                }
                break;
            case 3484:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 10;
                }
                break;
            case 101130444:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 11;
                }
                break;
            case -264771155:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 12;
                }
                break;
            case 103777484:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 13;
                }
                break;
            case 1186311008:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    return 14;
                }
                break;
            case 106069776:
                if (mStoreChannel.equals(StringDecoder.decode(""))) {
                    // This case returns the same 999 that unknown names get.
                    return 999;
                }
                break;
            default:
                break;
        }
        // Reached both for names that match no case and for hash matches whose text comparison
        // failed.
        return 999;
    }

    /**
     * Mutable collector whose setters return the same builder for chaining. build can be called
     * more than once, and each call makes a separate config from the current values.
     */
    public static class Builder {
        private boolean autoPlayMuted;
        private String mStoreChannel;

        public ModuleConfigGdt build() {
            return new ModuleConfigGdt(this);
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setStoreChannel(String channel) {
            this.mStoreChannel = channel;
            return this;
        }
    }
}
