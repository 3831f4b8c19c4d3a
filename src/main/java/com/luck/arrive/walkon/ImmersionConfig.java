/*
 * Holds system bar appearance settings as public fields with defaults: colors, alpha values,
 * full-screen and keyboard switches, helper views and a per-view color map. clone makes a shallow
 * copy. The copy shares viewColorMap, both bar views and barParams with the original, so changing
 * the map through either object affects both.
 */
package com.luck.arrive.walkon;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;
import java.util.Map;

public class ImmersionConfig implements Cloneable {
    // ==================== 颜色相关配置 ====================
    @ColorInt
    public int statusBarColorTint;  // 状态栏着色颜色
    /**
     * ARGB values: 0x00000000 is fully transparent, while the navigation and dark colors default
     * to opaque black, 0xFF000000.
     */
    @ColorInt
    public int statusBarColor = 0x00000000;  // 状态栏颜色
    @ColorInt
    public int navigationBarColor = 0xFF000000;  // 导航栏颜色
    public int navigationBarDividerColor = 0xFF000000;  // 导航栏分隔线颜色

    // ==================== 透明度配置 ====================
    @FloatRange(from = 0f, to = 1f)
    public float statusBarAlpha = 0.0f;  // 状态栏透明度
    @FloatRange(from = 0f, to = 1f)
    public float navigationBarAlpha = 0.0f;  // 导航栏透明度
    @FloatRange(from = 0f, to = 1f)
    public float viewAlpha = 0.0f;  // View透明度
    @FloatRange(from = 0f, to = 1f)
    public float statusBarDarkAlpha = 0.0f;  // 状态栏深色模式透明度
    @FloatRange(from = 0f, to = 1f)
    public float navigationBarDarkAlpha = 0.0f;  // 导航栏深色模式透明度

    // ==================== 功能开关 ====================
    public boolean fullScreen = false;
    public boolean fullScreenNavigation = false;
    /**
     * Bar visibility defaults to the show flag.
     */
    public SystemBarFlag barFlag = SystemBarFlag.FLAG_SHOW_BAR;
    public boolean keyboardEnabled = false;
    public boolean navigationBarFit = false;
    public boolean keyboardAdjust = false;
    public boolean navigationBarOverlap = false;
    public boolean autoDarkMode = true;
    public boolean fitsNavigationBar = false;
    public boolean fitsLayoutBelow = false;
    public boolean darkStatusBar = false;  // 深色状态栏模式

    // ==================== 补充细节 ====================
    public int actionBarHeight = 18;
    /**
     * Maps each view to its own int-to-int map, and is shared between a config and its clones.
     */
    public Map<View, Map<Integer, Integer>> viewColorMap = new HashMap<>();
    public View statusBarView;
    public View navigationBarView;
    public ImmersionConfig barParams;

    // ==================== 默认开启的开关 ====================
    public boolean fitsKitKatStatusBar = true;
    public boolean fitsKitKatNavigationBar = true;
    public boolean fitsKitKatNavigationBarOverlap = true;

    // ==================== 颜色配置 ====================
    @ColorInt
    public int statusBarDarkColor = 0xFF000000;
    @ColorInt
    public int navigationBarDarkColor = 0xFF000000;

    @Override
    public ImmersionConfig clone() {
        try {
            return (ImmersionConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached in practice, because the class implements Cloneable; null only satisfies
            // the checked exception.
            return null;
        }
    }
}
