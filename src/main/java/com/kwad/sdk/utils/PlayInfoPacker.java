package com.kwad.sdk.utils;

/** Packs the video player's choice into one code: the player type, then one bit per condition in order. */
public final class PlayInfoPacker {
    private PlayInfoPacker() {
    }

    public static int pack(boolean hardwareEnabled, boolean external, boolean furtherOperation, boolean firstCreate,
                        boolean switchFailed, boolean outBox, int playerType) {
        int code = playerType;
        for (boolean bit : new boolean[]{hardwareEnabled, external, furtherOperation, firstCreate, switchFailed, outBox}) {
            code = code << 1 | (bit ? 1 : 0);
        }
        return code;
    }
}
