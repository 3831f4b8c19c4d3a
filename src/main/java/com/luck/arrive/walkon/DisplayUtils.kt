/*
 * Answers screen size, density and dimension questions in pixels; the small objects below each
 * pass straight to DisplayUtils. Methods without a Context read the system Resources' display
 * metrics, those with one read that context's resources, and dimension resources resolve through
 * AppContextHolder's context.
 */
package com.luck.arrive.walkon

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DimenRes

/** Screen sizes, density and dimensions; ScreenUtils, DensityUtils, DimensionUtils and DimenUtils run through it. */
object DisplayUtils {
    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getDensityDpi(): Int = metrics.densityDpi

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    /**
     * Without the JvmName this getter would compile to getScreenWidth() and clash on the JVM with
     * the function of that signature above.
     */
    @get:JvmName("screenWidthValue")
    val screenWidth: Int get() = getScreenWidth()

    @JvmStatic
    val displayWidth: Int get() = getScreenWidth()

    /**
     * Converts by the context's density: 16 dp at density 2.0 gives 32.0 px, returned as a float
     * without rounding.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int =
        AppContextHolder.getContext().resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework's status bar height by name; an id of 0 means no such resource,
        // and the height is then reported as 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

object ScreenUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = DisplayUtils.getStatusBarHeight(context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = DisplayUtils.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = DisplayUtils.getScreenHeight(context)
}

object DensityUtils {
    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = DisplayUtils.getDimensionPixelSize(id)

    @JvmStatic
    fun dp2px(context: Context, dp: Number): Float = DisplayUtils.dp2px(context, dp)
}

object DimensionUtils {
    @JvmStatic
    fun getPixelSize(@DimenRes id: Int): Int = DisplayUtils.getDimensionPixelSize(id)
}

object DimenUtils {
    @JvmStatic
    fun getDimen(@DimenRes id: Int): Int = DisplayUtils.getDimensionPixelSize(id)
}
