/*
 * Measures device levels afresh on each getDeviceConfig call: the available processor count, total
 * memory from /proc/meminfo and the total size of the data partition. Memory and storage are cut
 * down to whole GiB, and a failed reading gives 0 for that level. getControlConfig returns one
 * shared ControlConfig created when the class loads.
 */
package com.kwad.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;

import com.kwad.sdk.device.info.ControlConfig;
import com.kwad.sdk.device.info.DeviceLevels;

/** This device's performance levels (CPU cores, memory and storage in GB) and the control limits. */
public final class DeviceConfigProvider {
    private static final ControlConfig CONTROL = new ControlConfig();

    private DeviceConfigProvider() {
    }

    public static ControlConfig getControlConfig() {
        return CONTROL;
    }

    public static DeviceLevels getDeviceConfig() {
        int cpu = Runtime.getRuntime().availableProcessors();
        // Shifting right by 30 divides by 2^30 and truncates, so 3.7 GiB becomes 3 and anything
        // under 1 GiB becomes 0.
        int mem = (int) (totalMemoryBytes() >> 30);
        int storage = 0;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            storage = (int) (stat.getTotalBytes() >> 30);
        } catch (Exception ignored) {
        }
        return new DeviceLevels(cpu, mem, storage);
    }

    private static long totalMemoryBytes() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // For "MemTotal:       3887564 kB", the second token is kibibytes; times 1024
                    // this gives 3980865536 bytes, which is 3 GiB after the shift.
                    return Long.parseLong(line.trim().split("\\s+")[1]) * 1024L;
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
