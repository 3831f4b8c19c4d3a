/*
 * Base of the app's dialog fragments: inflates a ViewBinding from the factory each subclass
 * supplies, dims the screen behind the dialog, and registers with EventBus while the class carries
 * BindEventBus. show and dismiss go through state-loss-tolerant transactions, so they can run
 * after the host has saved its state, and they keep ActivityBridge's dialogs map up to date,
 * adding the dialog on show and removing it on dismiss even when dismissing fails.
 */
package com.pelvivel.superpower.common.core.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding

import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.luck.arrive.walkon.ActivityBridge
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.TriFunction
import org.greenrobot.eventbus.EventBus

abstract class BaseCommonDialog<VB : ViewBinding> : AppCompatDialogFragment() {

    /**
     * Set in onCreateView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Subclasses return their binding's inflate, such as FragmentGameQuestionBinding's;
     * onCreateView always passes attachToParent false, as the fragment attaches the view itself.
     */
    abstract fun getViewBinding(): TriFunction<LayoutInflater, ViewGroup?, Boolean, VB>

    // 获取 TAG
    @JvmField val TAG: String = javaClass.getSimpleName()

    /**
     * 设置背景透明度
     */
    open fun setBackGroundAlpha(alpha: Float = 0.0f) {
        // Does nothing until the dialog and its window exist; the changed attributes must be set
        // back for the window to apply the new dim amount.
        dialog?.window?.apply {
            attributes.let {
                it.dimAmount = alpha
                setAttributes(it)
            }
        }
    }

     override fun show(manager: FragmentManager, tag: String?) {
        try {
          
          
            // Any earlier add of this instance is removed first, in its own transaction, before it
            // is added again.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            showAllowingStateLoss(manager, tag)
            ActivityBridge.let { bridge ->
                bridge.dialogs().put(this, true)
                bridge.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // 通过反射修改 DialogFragment 的内部状态
        try {
            // Two private fields of DialogFragment, named by decoded strings, are set by
            // reflection, the first to false and the second to true, before the add; when either
            // lookup fails the error is printed and the add still goes ahead.
            var declaredField = DialogFragment::class.java.getDeclaredField(StringDecoder.decode("")).apply {
                isAccessible = true
            }
            declaredField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            var declaredField = DialogFragment::class.java.getDeclaredField(StringDecoder.decode("")).apply {
                isAccessible = true
            }
            declaredField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        var ft: FragmentTransaction = manager.beginTransaction()
        // An instance that already has a tag keeps it; the passed tag is used only for a fragment
        // without one.
        val currentTag = this.tag
        if (currentTag != null) ft.add(this, currentTag) else ft.add(this, tag)
        // commitAllowingStateLoss lets this run after onSaveInstanceState, where commit would
        // throw IllegalStateException.
        ft.commitAllowingStateLoss()

    }

    open fun getTAG() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 通过 getViewBinding() 创建并保存 ViewBinding
        return getViewBinding().invoke(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            // Mirrors the registration in onCreate, so the dialog gets no events after it is
            // destroyed.
            EventBus.getDefault().unregister(this)
        }
        if (javaClass.isAnnotationPresent(BindStatusBar::class.java)) {
            try {
                StatusBarUtils.withDialog(this).destroy()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackGroundAlpha(0.7f)
    }

    /**
     * Final, like onCreateView, so every dismissal runs through the bridge; the dialog leaves the
     * map on both paths, so a failed dismissal does not leave it counted as shown.
     */
    final override fun dismiss() {
        ActivityBridge.let { bridge ->
            bridge.beforeDismiss()
            try {
                dismissAllowingStateLoss()
                bridge.dialogs().remove(this)
            } catch (e: IllegalStateException) {
                val message = StringDecoder.decode("") + getTAG() + StringDecoder.decode("")
                Log.e(getTAG(), message, e)
                bridge.dialogs().remove(this)
            }
        }
    }
}
