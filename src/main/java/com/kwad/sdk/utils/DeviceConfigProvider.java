package com.kwad.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

import com.kwad.sdk.device.info.ControlConfig;
import com.kwad.sdk.device.info.DeviceConfig2;

/** This device's performance levels (CPU cores, memory and storage in GB) and the control limits. */
public final class DeviceConfigProvider {
    private static final ControlConfig CONTROL = new ControlConfig();

    private DeviceConfigProvider() {
    }

    public static ControlConfig getControlConfig() {
        return CONTROL;
    }

    public static DeviceConfig2 getDeviceConfig() {
        int cpu = Runtime.getRuntime().availableProcessors();
        int mem = (int) (Runtime.getRuntime().maxMemory() >> 30);
        int storage = 0;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            storage = (int) (stat.getTotalBytes() >> 30);
        } catch (Exception ignored) {
        }
        return new DeviceConfig2(cpu, mem, storage);
    }
}
