/*
 * A PermissionX rationale dialog whose visible tvSetting button does not answer the request
 * directly. It launches an intent for result, and only when that activity returns does the code
 * click confirm, the view given to PermissionX as the positive button, so the request continues
 * after the user comes back. tvCancel stays the negative button, and the view getters need binding
 * already inflated.
 */
package com.pelvivel.superpower.common.core.ext

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.pelvivel.superpower.R
import com.pelvivel.superpower.databinding.DialogCommonPermissionBinding
import com.luck.arrive.walkon.StringDecoder
import com.permissionx.guolindev.dialog.RationaleDialogFragment

class ForwardToSettingDialogFragment(val permissionList: List<String>, val title: CharSequence) :
    RationaleDialogFragment() {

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
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSetting.setText(R.string.common_forward_to_settings)
        binding.tvContent.setText(title)
        // context?.let skips the launch when the fragment is no longer attached.
        binding.tvSetting.setOnClickListener {
            context?.let {
                forwardToSettings()
            }
        }
    }

    /**
     * Created as a field because a fragment must register before it moves past CREATED; the result
     * is ignored, and post defers the synthetic confirm click to a later main-thread pass.
     */
    private val forwardToSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            binding.root.post { binding.confirm.performClick() }
        }

    private fun forwardToSettings() {
        // Action and data URI both come from decoded strings.
        val intent = Intent(StringDecoder.decode("")).apply {
            data = Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""), null)
        }
        forwardToSettingsLauncher.launch(intent)
    }

    override fun getPositiveButton(): View {
        return binding.confirm
    }

    override fun getNegativeButton(): View? {
        return binding.tvCancel
    }
}
