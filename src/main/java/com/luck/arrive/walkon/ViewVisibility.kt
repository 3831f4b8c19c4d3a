/*
 * Null-tolerant setters for a view's visibility and a dialog's dim, plus a per-view table of last
 * click times. The View extensions below are aliases that all end in show, gone, invisible or
 * setVisible.
 */
package com.luck.arrive.walkon

import android.app.Dialog
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import java.util.WeakHashMap

/** Visibility, dim and last-click helpers; the `View.visible()`... extensions below run through it. */
object ViewVisibility {
    /**
     * Weak keys let a view that nothing else holds be collected along with its entry.
     */
    private val lastClickTimes = WeakHashMap<View, Long>()

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /**
     * Same as gone, not invisible: the view leaves the layout and gives up its space.
     */
    @JvmStatic
    fun hide(view: View?) = gone(view)

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** Visible when [visible], else gone. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = if (visible) show(view) else gone(view)

    @JvmStatic
    fun setDimAmount(dialog: Dialog?, amount: Float) {
        // A null dialog, or one with no window, is left as it is; the Window API takes 0 for no
        // dim up to 1 for fully dark.
        dialog?.window?.setDimAmount(amount)
    }

    /**
     * A view that was never stamped reads 0, so a check such as now minus last greater than an
     * interval passes on its first click.
     */
    @JvmStatic
    fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        lastClickTimes[view] = time
    }
}

/** `DialogDimHelper.setDimAmount` = [ViewVisibility.setDimAmount]. */
object DialogDimHelper {
    @JvmStatic
    fun setDimAmount(dialog: Dialog?, amount: Float) = ViewVisibility.setDimAmount(dialog, amount)
}

/**
 * visible(), show(), showVisible() and makeVisible() do the same thing; the gone, hide and
 * makeGone group and the setVisible group below work the same way.
 */
fun View.visible() = ViewVisibility.show(this)

fun View.visible(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.show() = ViewVisibility.show(this)

fun View.showVisible() = ViewVisibility.show(this)

fun View.makeVisible() = ViewVisibility.show(this)

fun View.gone() = ViewVisibility.gone(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.makeGone() = ViewVisibility.gone(this)

fun View.invisible() = ViewVisibility.invisible(this)

fun View.setVisible(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.visibleIf(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.visibleOrGone(visible: Boolean) = ViewVisibility.setVisible(this, visible)

/** Loads the view animation [animRes], starts it on this view and returns it (for a listener). */
fun View.playAnimation(@AnimRes animRes: Int): Animation =
    AnimationUtils.loadAnimation(context, animRes).also { startAnimation(it) }

/**
 * No duration is set here, so the animation runs for the time in its resource, exactly as
 * playAnimation does.
 */
fun View.startAnimWithDuration(@AnimRes animRes: Int): Animation = playAnimation(animRes)
