/*
 * A dialog with two buttons: refuse only closes the dialog, while confirm asks PermissionHelper
 * for a permission and then closes it. Each button keeps its own last-click time through
 * ViewVisibility, so rapid taps on one button do not block the other.
 */
package com.pelvivel.superpower.ui.organ

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogSportPermissionRequestBinding
import com.luck.arrive.walkon.PermissionHelper
import com.luck.arrive.walkon.ViewVisibility

class SportPermissionRequestDialog
    : BaseCommonDialog<DialogSportPermissionRequestBinding>() {

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogSportPermissionRequestBinding =
        DialogSportPermissionRequestBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons ignore repeated clicks within 300 ms
        val tvRefused = binding.tvRefused
        tvRefused.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a last accepted click at 1000 ms and a tap at 1200 ms gives 200, which is
            // not over 300, so the tap is ignored; a tap at 1350 ms passes and 1350 becomes the
            // stored time.
            if (currentTimeMillis - ViewVisibility.getLastClickTime(tvRefused) > 300L || tvRefused is Checkable) {
                ViewVisibility.setLastClickTime(tvRefused, currentTimeMillis)
                dismiss()
            }
        }
        val tvConfirm = binding.tvConfirm
        tvConfirm.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewVisibility.getLastClickTime(tvConfirm) > 300L || tvConfirm is Checkable) {
                ViewVisibility.setLastClickTime(tvConfirm, currentTimeMillis)
                // The request is made before dismiss, while the dialog is still showing.
                PermissionHelper.requestPermission()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(): SportPermissionRequestDialog = SportPermissionRequestDialog()
    }

}
