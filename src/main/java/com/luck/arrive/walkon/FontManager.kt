package com.luck.arrive.walkon

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build

/**
 * The typefaces of FontTextView's font types: a type is a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) of
 * the system's default family; other types have none. The custom font applies unless the user has asked the
 * system for heavier text.
 */
object FontManager {
    @JvmStatic
    fun isCustomFontSupported(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val adjustment = context.resources.configuration.fontWeightAdjustment
        return adjustment == 0 || adjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
    }

    @JvmStatic
    fun getTypeface(type: Int): Typeface? = if (type in Typeface.NORMAL..Typeface.BOLD_ITALIC) Typeface.defaultFromStyle(type) else null
}
