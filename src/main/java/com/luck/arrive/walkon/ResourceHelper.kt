/*
 * Reads strings, colors, drawables and dimensions through the application context from
 * AppContextHolder, so callers need no context of their own. Amount formatting goes to
 * AmountFormatter, and toasts go to ToastKt. fetch makes a blocking HTTP GET with OkHttp.
 */
package com.luck.arrive.walkon

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The app's resources read without a context at hand, amounts formatted, toasts shown. */
object ResourceHelper {
    /**
     * This is a getter, so each use asks AppContextHolder again instead of keeping a context from
     * when the object was created.
     */
    private val context: Context get() = AppContextHolder.getContext()

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    @JvmStatic
    fun get(@StringRes id: Int): String = context.getString(id)

    @JvmStatic
    fun format(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    @JvmStatic
    fun text(@StringRes id: Int): CharSequence = context.getText(id)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * Rounds to whole pixels with getDimensionPixelSize; getDimension below returns the exact
     * float.
     */
    @JvmStatic
    fun getDimen(@DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)

    /** The id itself, for builders that take a resource id. */
    @JvmStatic
    fun getResId(id: Int): Int = id

    @JvmStatic
    fun formatDivide(amount: Long, divisor: Long): String = AmountFormatter.format(amount, divisor)

    @JvmStatic
    fun formatAmount(amount: Long, divisor: Long): String = AmountFormatter.format(amount, divisor)

    @JvmStatic
    fun formatCount(amount: Long, divisor: Long): String = AmountFormatter.format(amount, divisor)

    @JvmStatic
    fun showToast(text: CharSequence?) = ToastKt.showToast(context, text)

    @JvmStatic
    fun toast(text: CharSequence?) = ToastKt.showToast(context, text)

    /** Reads the text at [source] (with the app's common parameters) within [timeoutMillis]; "" when none or failed. */
    @JvmStatic
    fun fetch(source: String, timeoutMillis: Long): String {
        // An empty source returns "" without building a client.
        if (source.isEmpty()) return ""
        // A new client is built for each call; callTimeout bounds the whole call, from connecting
        // to reading the body.
        val client = OkHttpClient.Builder()
            .addInterceptor(CommonParamInterceptor(false))
            .callTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()
        // execute blocks until a response arrives or the call fails. A timeout or network error
        // throws IOException, and a malformed URL throws IllegalArgumentException; both end as "".
        return try {
            // A non-2xx response or a missing body gives ""; use closes the response either way.
            client.newCall(Request.Builder().url(source).build()).execute().use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        } catch (e: IOException) {
            ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
