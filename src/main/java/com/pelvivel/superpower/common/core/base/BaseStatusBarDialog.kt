/*
 * Dialog base marked with BindStatusBar that applies the theme_dialog_status_bar style in onCreate
 * and clears the dim behind the dialog once its view exists.
 */
package com.pelvivel.superpower.common.core.base

import android.os.Bundle
import android.view.View

import androidx.viewbinding.ViewBinding

import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar

@BindStatusBar
abstract class BaseStatusBarDialog<VB : ViewBinding> : BaseCommonDialog<VB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 应用内的对话框主题资源 id
        R.style.theme_dialog_status_bar.let {
            // setStyle must run before the dialog is built in onCreateDialog, and onCreate comes
            // before that.
            setStyle(STYLE_NORMAL, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.attributes?.apply {
                // Setting dimAmount to zero keeps the screen behind the dialog from darkening.
                dimAmount = 0.0f
            }.let { params ->
                window?.setAttributes(params)
            }

        }
    }

}
