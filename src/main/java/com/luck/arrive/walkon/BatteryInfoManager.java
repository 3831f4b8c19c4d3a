/*
 * Keeps one process-wide manager that listens to the system battery broadcast only while at least
 * one listener is registered, and hands each reading on to all registered listeners. The first
 * addListener registers the receiver and reads the sticky intent the system returns, so even the
 * first listener gets a reading at once. The last removeListener unregisters it. The latest
 * reading sits in one field that both the receiver and addListener update.
 */
package com.luck.arrive.walkon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery info for the organ battery card: one receiver of the system's battery broadcast, handed on to the
 * registered listeners.
 */
public final class BatteryInfoManager {
    private static BatteryInfoManager manager;

    private final Context context;
    private final List<BatteryInfoListener> listeners = new ArrayList<>();
    private BatteryInfo last;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            last = BatteryInfo.from(intent);
            // Iterates over a copy, so a listener may add or remove listeners during its callback
            // without a ConcurrentModificationException.
            for (BatteryInfoListener listener : new ArrayList<>(listeners)) {
                listener.onBatteryInfoUpdated(last);
            }
        }
    };

    private BatteryInfoManager(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized BatteryInfoManager getInstance(Context context) {
        if (manager == null) {
            manager = new BatteryInfoManager(context);
        }
        return manager;
    }

    /** Registers a listener; it gets the last known state at once. */
    public void addListener(BatteryInfoListener listener) {
        // Duplicates are dropped; otherwise one removeListener call would leave the receiver
        // registered.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            Intent sticky = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                last = BatteryInfo.from(sticky);
            }
        }
        if (last != null) {
            listener.onBatteryInfoUpdated(last);
        }
    }

    public void removeListener(BatteryInfoListener listener) {
        // Unregisters only when the removed listener was the last one; removing an unknown
        // listener does nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface BatteryInfoListener {
        void onBatteryInfoUpdated(BatteryInfo batteryInfo);
    }

    /** One battery reading: low is 1 while the battery is low, else 0; level is the level in percent. */
    public static final class BatteryInfo {
        public int low;
        public int level;

        static BatteryInfo from(Intent intent) {
            BatteryInfo info = new BatteryInfo();
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level 45 on a scale of 50 gives 90, and integer division truncates: 2 of 3 gives 66.
            // A scale of zero or less leaves the raw level.
            info.level = scale > 0 ? level * 100 / scale : level;
            info.low = intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) ? 1 : 0;
            return info;
        }
    }
}
