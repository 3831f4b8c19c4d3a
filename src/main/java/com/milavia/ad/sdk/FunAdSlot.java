package com.milavia.ad.sdk;

/** An ad slot of the app to load: its id and, for native ads, the size it is shown at. */
public final class FunAdSlot {
    public final String sid;
    public final int expressWidth;
    public final int expressHeight;

    public FunAdSlot(String sid, int expressWidth, int expressHeight) {
        this.sid = sid;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
    }
}
