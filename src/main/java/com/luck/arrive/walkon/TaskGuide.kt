package com.luck.arrive.walkon

import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.ui.dialog.common.CommonTaskProgressDialog

/** The video task ("watch N videos to withdraw"): its progress dialog shows while the task is not done. */
object TaskGuide {

    /** Not started yet (no target), or fewer videos watched than the target. */
    @JvmStatic
    fun isNeedShow(): Boolean = SessionStore.loadingState < 0 || SessionStore.maxLoginCount < SessionStore.loadingState

    @JvmStatic
    fun show(activity: FragmentActivity?, source: String) {
        activity ?: return
        Analytics.logEvent(source)
        CommonTaskProgressDialog.newInstance().show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }
}
