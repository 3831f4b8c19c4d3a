package com.luck.arrive.walkon;

import android.content.Context;

import java.io.File;

/** The TA channel's device state: where it caches its device files (emptied by TAModule every 12 hours). */
public final class DeviceInfo2 {
    private static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    public String cachePath;

    private DeviceInfo2() {
    }

    public static DeviceInfo2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        cachePath = new File(context.getCacheDir(), "ta_device").getPath();
    }
}
