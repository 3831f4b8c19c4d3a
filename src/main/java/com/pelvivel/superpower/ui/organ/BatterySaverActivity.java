/*
 * On create, the scan animation plays while the app list loads on a background thread and is
 * posted back to the main thread. showApps stores the list and fills the counts. It then either
 * hands the list to the icon grid or, when the list is empty, goes straight to stopApps. The
 * grid's listener also leads to stopApps, which passes the stored package names to ProcessCleaner
 * and shows how many were stopped. The apps field is what links loading to stopping.
 */
package com.pelvivel.superpower.ui.organ;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.databinding.ActivityBatterySaverBinding;
import com.pelvivel.superpower.ui.organ.utils.AppTaskUtils;
import com.luck.arrive.walkon.AppEntry;
import com.luck.arrive.walkon.ProcessCleaner;
import com.luck.arrive.walkon.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Battery saver: lists the apps that run beside this one as an icon grid; when the grid has played and flown
 * away, their background processes are ended and the page tells how many were stopped.
 */
public class BatterySaverActivity extends BaseActivity {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActivityBatterySaverBinding binding;
    /**
     * Starts empty, so stopApps called before loading finishes cleans nothing and reports 0.
     */
    private List<AppEntry> apps = Collections.emptyList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBatterySaverBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBar.titleText.setText(R.string.organ_battery_saver);
        binding.headerBar.backBtn.setOnClickListener(v -> finish());
        binding.mAppIconListView.setListener(this::stopApps);
        binding.scanLottie.playAnimation();
        ThreadUtils.execute(() -> {
            List<AppEntry> found = loadApps();
            // The post is never removed, so showApps must check whether the activity is finishing.
            mainHandler.post(() -> showApps(found));
        });
    }

    private List<AppEntry> loadApps() {
        try {
            return AppTaskUtils.getInstance(getApplicationContext()).loadInstalledApps(getApplicationContext(), false);
        } catch (RuntimeException e) {
            // the utility reads its stored values from a table whose name is a hidden string; no list then
            return new ArrayList<>();
        }
    }

    private void showApps(List<AppEntry> found) {
        if (isFinishing()) {
            return;
        }
        apps = found;
        binding.scanLottie.cancelAnimation();
        binding.tvBatterySize.setText(String.valueOf(found.size()));
        binding.mCloseAppText.setText(getString(R.string.organ_battery_apps, found.size()));
        binding.clearLottie.setVisibility(View.VISIBLE);
        binding.clearLottie.playAnimation();
        // An empty grid has nothing to fly away, so stopping runs at once and the page reports 0
        // stopped.
        if (found.isEmpty()) {
            stopApps();
        } else {
            binding.mAppIconListView.setItems(found);
        }
    }

    private void stopApps() {
        List<String> packageNames = new ArrayList<>();
        for (AppEntry app : apps) {
            packageNames.add(app.packageName);
        }
        // The count shown next is the size of the stored list, not a count returned by the
        // cleaner.
        ProcessCleaner.clean(getApplicationContext(), packageNames);
        binding.clearLottie.cancelAnimation();
        binding.tvAppStop.setText(getString(R.string.organ_battery_stopped, apps.size()));
    }
}
