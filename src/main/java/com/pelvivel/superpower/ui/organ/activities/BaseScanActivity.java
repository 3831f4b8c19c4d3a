/*
 * Base activity that times a result page: showResultPage records a start time, and onDestroy turns
 * the time since then into whole seconds and puts them in a JSON object under KEY_DURING_TIME. If
 * showResultPage was never called, the start stays 0 and the figure is the full epoch time in
 * seconds.
 */
package com.pelvivel.superpower.ui.organ.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseScanActivity extends BaseActivity {

    private static final String TAG = BaseScanActivity.class.getSimpleName();

    /**
     * 默认状态
     */
    public static final int START_STATE = 0;

    /**
     * 颜色渐变过程中
     */
    public static final int COLOR_ANIM_STATE = 1;

    /**
     * 完成态
     */
    public static final int END_STATE = 2;


    public static final String KEY_DURING_TIME = StringDecoder.decode("");

    /**
     * Runtime class name of the concrete subclass, set in onCreate.
     */
    private String mSimpleName;


    /**
     * Written only by showResultPage; read in onDestroy.
     */
    private long mEnterResultPageStartTime;


    private FrameLayout frameLayout;

    public FrameLayout mAdContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSimpleName = this.getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {

        long during = System.currentTimeMillis() - mEnterResultPageStartTime;
        try {
            JSONObject ext = new JSONObject();
            // Integer division drops the remainder, so 2999 ms gives 2 seconds.
            long duringSeconds = during / 1000;
            ext.put(KEY_DURING_TIME, duringSeconds);
        } catch (JSONException e) {

        }
        // The container reference is cleared before the superclass teardown runs.
        frameLayout = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showResultPage() {
        mEnterResultPageStartTime = System.currentTimeMillis();
    }
}
