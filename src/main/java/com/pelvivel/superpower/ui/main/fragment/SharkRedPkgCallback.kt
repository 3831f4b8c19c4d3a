/*
 * Receives the result of a red-packet dialog opened by SharkFragment, updates the shake count and
 * bonus progress, then redraws the bonus panel.
 */
package com.pelvivel.superpower.ui.main.fragment

import com.luck.arrive.walkon.AdListenerAdapter
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.DialogHelper

class SharkRedPkgCallback(
    private val isShakeOpen: Boolean,
    private val fragment: SharkFragment
) : AdListenerAdapter() {

    override fun onCancel() {
        DialogHelper.dismissDialog(this)
    }

    override fun onComplete() {
        super.onComplete()
        if (isShakeOpen) {
            // A shake open adds one to the shake count and to bonus progress, which is capped at
            // 2; a bonus open resets progress to 0.
            AppConfigStore.instance().setShakeCount(AppConfigStore.instance().getShakeCount() + 1)
            if (SharkFragment.getMorePrizeProgress() != 2) {
                SharkFragment.setMorePrizeProgress(SharkFragment.getMorePrizeProgress() + 1)
            }
        } else {
            SharkFragment.setMorePrizeProgress(0)
        }
        fragment.updateMorePrize()
    }
}
