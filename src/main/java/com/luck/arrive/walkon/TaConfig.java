package com.luck.arrive.walkon;

import android.content.Context;

/** What the TA channel module is started with: the application context and the channel's id. */
public final class TaConfig {
    public static Context appContext;
    public static String pid;

    private TaConfig() {
    }
}
