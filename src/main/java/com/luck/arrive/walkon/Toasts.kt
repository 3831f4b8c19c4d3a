/*
 * Every toast helper here ends in ToastKt.showToast, which shows nothing for a null context or
 * null or empty text. The Int and String extensions take their context from AppContextHolder.
 */
package com.luck.arrive.walkon

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Java and Kotlin callers that name the class: `ToastKt.showToast(context, text[, duration])`. */
object ToastKt {
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null || text.isNullOrEmpty()) return
        // The application context keeps the toast from being tied to one activity's life; a
        // context without one is used as given.
        Toast.makeText(context.applicationContext ?: context, text, duration).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // The string resource is read first, so an empty resource string also shows nothing.
        context?.let { showToast(it, it.getString(resId), duration) }
    }
}

fun Context.showToast(text: String?) = ToastKt.showToast(this, text)

fun Context.showToast(@StringRes resId: Int) = ToastKt.showToast(this, resId)

/**
 * Compiles to the same JVM signature as the Context.showToast(String?) extension above, so it
 * needs its own JVM name.
 */
@JvmName("showToastTo")
fun showToast(context: Context?, text: String?) = ToastKt.showToast(context, text)

fun Activity.showTextToast(text: String?) = ToastKt.showToast(this, text)

fun String?.toast() = ToastKt.showToast(AppContextHolder.getContext(), this)

fun Int.toastRes() = ToastKt.showToast(AppContextHolder.getContext(), this)

fun Int.resString(): String = AppContextHolder.getContext().getString(this)

val @receiver:ColorRes Int.color: Int
    get() = ContextCompat.getColor(AppContextHolder.getContext(), this)
