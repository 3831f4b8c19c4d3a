/*
 * Sorts the current CPU temperature into NORMAL, WARM or HOT; getCurrentState asks
 * CpuTemperatureReader afresh on each call, so no reading is kept.
 */
package com.luck.arrive.walkon;

/** How hot the CPU is now, in three bands, from CpuTemperatureReader. */
public final class CoolStateProvider {
    public static final int NORMAL = 0;
    public static final int WARM = 1;
    public static final int HOT = 2;

    private static final CoolStateProvider INSTANCE = new CoolStateProvider();

    private CoolStateProvider() {
    }

    public static CoolStateProvider getInstance() {
        return INSTANCE;
    }

    public int getCurrentState() {
        float degrees = CpuTemperatureReader.getInstance().getTemperature();
        // Both bounds are inclusive: 45.0 is HOT, 38.0 is WARM, 37.9 is NORMAL.
        if (degrees >= 45f) {
            return HOT;
        }
        return degrees >= 38f ? WARM : NORMAL;
    }
}
