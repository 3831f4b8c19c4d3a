/*
 * A PermissionX rationale dialog that inflates DialogCommonPermissionBinding, shows the given
 * title as its message and reports permissionList as the permissions to request. PermissionX
 * attaches its own click handling to the views returned by getPositiveButton (tvSetting, labelled
 * common_ok) and getNegativeButton (tvCancel). Those getters read binding, so they work only after
 * onCreateView has run.
 */
package com.pelvivel.superpower.common.core.ext

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.R
import com.pelvivel.superpower.databinding.DialogCommonPermissionBinding
import com.permissionx.guolindev.dialog.RationaleDialogFragment

class CustomRationaleDialogFragment(val permissionList: List<String>, val title: CharSequence) :
    RationaleDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCommonPermissionBinding

    override fun getPermissionsToRequest(): List<String> {
        return permissionList
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCommonPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is built, hence the null-safe chain; a
        // transparent background with a full-size layout lets the inflated layout cover the screen
        // instead of the default dialog frame.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.tvSetting.setText(R.string.common_ok)
        binding.tvContent.setText(title)
    }

    override fun getPositiveButton(): View {
        return binding.tvSetting
    }

    override fun getNegativeButton(): View {
        return binding.tvCancel
    }
}
