/*
 * Abstract fragment base that registers subclasses annotated with BindEventBus on the default
 * EventBus in onCreate and unregisters them in onDestroy. initData and initView are empty hooks
 * for subclasses, and this class never calls them itself. In onDestroy, classes annotated with
 * BindStatusBar also get StatusBarUtils.withFragment(this).destroy().
 */
package com.pelvivel.superpower.common.core.base

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import org.greenrobot.eventbus.EventBus
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder

abstract class BaseFragment : Fragment() {
    // 获取 TAG
    private val TAG: String = javaClass.simpleName
    /**
     * This is open, unlike the final getTAG in BaseDialogFragment, so subclasses may return
     * another tag.
     */
    open fun getTAG() = TAG

    open fun initData() {}
    open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
        StringDecoder.decode("")
    }

    override fun onDestroy() {
        super.onDestroy()
        StringDecoder.decode("")
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
        // This runs after super.onDestroy and after the EventBus unregister.
        if (javaClass.isAnnotationPresent(BindStatusBar::class.java)) {
            StatusBarUtils.withFragment(this).destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        StringDecoder.decode("")
    }

    override fun onPause() {
        super.onPause()
        StringDecoder.decode("")
    }

    override fun onStop() {
        super.onStop()
        StringDecoder.decode("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        StringDecoder.decode("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StringDecoder.decode("")
    }


}
