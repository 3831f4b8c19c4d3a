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
 * registered listeners. b(context) gives the manager, e(listener) registers, h(listener) unregisters.
 */
public final class LH {
    private static LH manager;

    private final Context context;
    private final List<c> listeners = new ArrayList<>();
    private b last;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            last = b.from(intent);
            for (c listener : new ArrayList<>(listeners)) {
                listener.onBatteryInfoUpdated(last);
            }
        }
    };

    private LH(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LH b(Context context) {
        if (manager == null) {
            manager = new LH(context);
        }
        return manager;
    }

    /** Registers a listener; it gets the last known state at once. */
    public void e(c listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (listeners.size() == 1) {
            Intent sticky = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                last = b.from(sticky);
            }
        }
        if (last != null) {
            listener.onBatteryInfoUpdated(last);
        }
    }

    public void h(c listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    public interface c {
        void onBatteryInfoUpdated(b batteryInfo);
    }

    /** One battery reading: c is 1 while the battery is low, else 0; e is the level in percent. */
    public static final class b {
        public int c;
        public int e;

        static b from(Intent intent) {
            b info = new b();
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            info.e = scale > 0 ? level * 100 / scale : level;
            info.c = intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) ? 1 : 0;
            return info;
        }
    }
}
