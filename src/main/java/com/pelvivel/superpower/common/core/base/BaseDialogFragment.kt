/*
 * Gives dialogs a transparent window background, a gravity and a size taken from overridable
 * hooks, and one shared cancelable flag. Subclasses annotated with BindEventBus are registered on
 * the default EventBus in onCreate and unregistered in onDestroy.
 */
package com.pelvivel.superpower.common.core.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import org.greenrobot.eventbus.EventBus

open class BaseDialogFragment : DialogFragment() {
    // 获取 TAG
    private val TAG: String = javaClass .simpleName

    /**
     * 设置背景透明度
     */
    open fun setBackGroundAlpha(_alpha: Float = 0.0f) {
        // With no dialog yet, window and params are null and each step is skipped, so this only
        // has an effect once the dialog exists; the default 0.0f removes the dim behind it.
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = _alpha
        window?.setAttributes(params)
    }

    open fun cancelabled(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window is styled in onStart because the dialog and its window exist by then.
            setGravity(whichPosition())
            setLayout(

                getWidthCompat(),
                getHeightCompat()
            )
        }
    }

    open fun getWidthCompat(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun getHeightCompat(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun whichPosition() = Gravity.CENTER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One value drives all three flags, so a back press and an outside tap are either both
        // allowed or both blocked.
        cancelabled().let {
            isCancelable = it
            dialog?.setCancelable(it)
            dialog?.setCanceledOnTouchOutside(it)
        }
    }

    override fun dismiss() {
        // Sending every dismiss to dismissAllowingStateLoss avoids the IllegalStateException that
        // a normal commit throws after the state has been saved.
        dismissAllowingStateLoss()
    }

    final fun getTAG() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This repeats the check from onCreate, so every registration made there is undone here.
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
