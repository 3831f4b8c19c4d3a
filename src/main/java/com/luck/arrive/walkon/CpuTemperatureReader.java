package com.luck.arrive.walkon;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The CPU temperature in °C: the hottest of the kernel's thermal zones (millidegrees), or, where the system
 * does not let them be read, the battery's temperature (tenths of a degree).
 */
public final class CpuTemperatureReader {
    private static final CpuTemperatureReader INSTANCE = new CpuTemperatureReader();

    private CpuTemperatureReader() {
    }

    public static CpuTemperatureReader getInstance() {
        return INSTANCE;
    }

    public float getTemperature() {
        float max = 0f;
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            for (File zone : zones) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    float value = Float.parseFloat(reader.readLine().trim()) / 1000f;
                    if (value > max && value < 150f) {
                        max = value;
                    }
                } catch (IOException | RuntimeException ignored) {
                    // a zone that cannot be read is skipped
                }
            }
        }
        if (max > 0f) {
            return max;
        }
        Intent battery = AppContextHolder.getContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
