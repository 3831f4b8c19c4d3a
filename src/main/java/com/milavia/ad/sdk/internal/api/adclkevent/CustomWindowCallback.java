/*
 * Wraps an existing window callback so that each touch-down and touch-up passing through the
 * window is first handed to the AdClkInfoManager singleton for recording, and then forwarded
 * unchanged to the wrapped callback. Every other callback method only forwards when a wrapped
 * callback is present, and returns false or null when there is none. The wrapped callback sits in
 * a public field that getOriginalCallback also exposes. Once release clears it, events are still
 * recorded but none reaches the wrapped handler.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.luck.arrive.walkon.StringDecoder;

/**
 * Desc: 自定义触摸事件回调，用于收集触摸信息
 */
public class CustomWindowCallback implements Window.Callback {

    /**
     * Receives every event after recording; null is allowed and makes each method fall back to
     * false, null or doing nothing.
     */
    public Window.Callback originalCallback;

    public CustomWindowCallback(Window.Callback callback) {
        originalCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogPrinter.d();
        // The try/catch means a failure in logging or in the info manager cannot keep the event
        // from reaching the wrapped callback below.
        try {
            int action = event.getAction();
            // Only the first pointer's down and up are recorded; move, cancel and extra-pointer
            // actions pass straight through without being recorded.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                LogPrinter.d(StringDecoder.decode(""), originalCallback, event.getAction(), event.getX(), event.getY());
                AdClkInfoManager.getInstance().updateClickEventInfoBean(event);
            }
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        // The result tells the window whether the touch was consumed, so it comes from the wrapped
        // callback; with none set, the touch counts as unhandled.
        return originalCallback != null ? originalCallback.dispatchTouchEvent(event) : false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return originalCallback != null ? originalCallback.dispatchKeyEvent(event) : false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return originalCallback != null ? originalCallback.dispatchKeyShortcutEvent(event) : false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return originalCallback != null ? originalCallback.dispatchTrackballEvent(event) : false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return originalCallback != null ? originalCallback.dispatchGenericMotionEvent(event) : false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return originalCallback != null ? originalCallback.dispatchPopulateAccessibilityEvent(event) : false;
    }

    @Override
    public void onContentChanged() {
        if (originalCallback != null) {
            originalCallback.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (originalCallback != null) {
            originalCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (originalCallback != null) {
            originalCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (originalCallback != null) {
            originalCallback.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        return originalCallback != null ? originalCallback.onCreatePanelMenu(featureId, menu) : false;
    }

    @Nullable
    @Override
    public View onCreatePanelView(int featureId) {
        return originalCallback != null ? originalCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View view, @NonNull Menu menu) {
        return originalCallback != null ? originalCallback.onPreparePanel(featureId, view, menu) : false;
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        return originalCallback != null ? originalCallback.onMenuOpened(featureId, menu) : false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        return originalCallback != null ? originalCallback.onMenuItemSelected(featureId, item) : false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (originalCallback != null) {
            originalCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        if (originalCallback != null) {
            originalCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return originalCallback != null ? originalCallback.onSearchRequested() : false;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // The SearchEvent overload exists only from API 23 (M), so below that level the wrapped
        // callback is not called and false is returned.
        return originalCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? originalCallback.onSearchRequested(searchEvent) : false;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return originalCallback != null ? originalCallback.onWindowStartingActionMode(callback) : null;
    }

    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The overload that takes a type also exists only from API 23, so older devices get null
        // instead of a call into the wrapped callback.
        return originalCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? originalCallback.onWindowStartingActionMode(callback, type) : null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (originalCallback != null) {
            originalCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (originalCallback != null) {
            originalCallback.onActionModeFinished(mode);
        }
    }

    public Window.Callback getOriginalCallback() {
        return originalCallback;
    }

    /**
     * After this, every dispatch returns false or null and no event reaches the former handler,
     * while touches are still passed to the info manager.
     */
    public void release() {
        originalCallback = null;
    }
}
