/*
 * Shows a prompt to turn on notifications, opens a system settings screen chosen by the device's
 * ROM type, and then launches HWNotificationOpenActivity on top. onViewCreated sets the title from
 * the current notification state and wires three buttons, each reporting an event through
 * EventTracker. onResume runs again when the user returns from settings, and re-checks the state
 * there. hasExeResume tells the first resume, which comes right after the dialog appears, apart
 * from later returns. On ROMs outside the listed types, the finish link therefore appears only
 * after the user has left and come back.
 */
package com.pelvivel.superpower.ui.dialog

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogNotificationSettingBinding
import com.pelvivel.superpower.ui.notify.HWNotificationOpenActivity
import com.luck.arrive.walkon.ActivityBridge
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.DeviceInfo3
import com.luck.arrive.walkon.EventTracker
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility

class OpenNotificationDialog : BaseCommonDialog<DialogNotificationSettingBinding>() {

    companion object {
        fun newInstance(): OpenNotificationDialog {
            return OpenNotificationDialog()
        }
    }

    /**
     * Stays false through the first onResume and is set at the end of every onResume, so it is
     * true only on later resumes.
     */
    var hasExeResume = false
    override fun getViewBinding(): (
            LayoutInflater,
            ViewGroup?,
            Boolean
            ) -> DialogNotificationSettingBinding = DialogNotificationSettingBinding::inflate

    override fun onResume() {
        super.onResume()
        when {
            // On these ROM types, coming back from settings closes the dialog if the host activity
            // is finishing. Otherwise it updates the title once notifications are enabled, and the
            // finish link stays hidden.
            DeviceInfo3.isRomTypeMSdk33() || DeviceInfo3.isRomTypeK() || DeviceInfo3.isRomTypeL() -> {
                if (ActivityBridge.isHostFinishing()) {
                    dismiss()
                } else if (NotificationManagerCompat.from(SuperPowerApplication.getInstance()).areNotificationsEnabled()) {
                    binding.tvTitle.setText(StringDecoder.decode(""))
                }
            }

            else -> {
                // The first resume happens when the dialog is shown, so the link is revealed only
                // after a return from another screen.
                if (hasExeResume) {
                    ViewVisibility.show(binding.tvFinishOpen)
                }
            }
        }
        hasExeResume = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isEnabled =
            NotificationManagerCompat.from(SuperPowerApplication.getInstance()).areNotificationsEnabled()
        // The title is set every time and then overwritten when notifications are off, so the text
        // shown depends only on isEnabled.
        binding.tvTitle.setText(StringDecoder.decode(""))
        if (!isEnabled) {
            binding.tvTitle.setText(StringDecoder.decode(""))
        }
        val paint = binding.tvFinishOpen.paint
        // Assigning the field, rather than or-ing it, leaves UNDERLINE_TEXT_FLAG as the only paint
        // flag.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        EventTracker.track(StringDecoder.decode(""))
        binding.tvGoStart.setOnClickListener { it ->
            EventTracker.track(
                StringDecoder.decode(""),
                extra = StringDecoder.decode("")
            )
            // With notifications off, the button always goes to the general notification settings.
            // With them on, it picks a ROM-specific page and also schedules the helper activity.
            if (!NotificationManagerCompat.from(SuperPowerApplication.getInstance()).areNotificationsEnabled()) {
                goToNotificationSettings()
            } else {
                when {
                    DeviceInfo3.isRomTypeK() || DeviceInfo3.isRomTypeL() -> {
                        goToNotificationChannelSettings()
                    }
                    DeviceInfo3.isRomTypeLAboveSdk29() -> {
                        goToApplicationSettings()
                    }
                    else -> {
                        goToNotificationSettings()
                    }
                }
                // The 500 ms delay starts the helper activity after the settings screen has been
                // requested. It uses the application context, which is why FLAG_ACTIVITY_NEW_TASK
                // is added.
                it.postDelayed({
                    SuperPowerApplication.getInstance()
                        .startActivity(
                            Intent(
                                SuperPowerApplication.getInstance(),
                                HWNotificationOpenActivity::class.java
                            )
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                }, 500L)
            }
        }
        binding.ivCancel.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), extra = StringDecoder.decode(""))
            dismiss()
        }

        binding.tvFinishOpen.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), extra = StringDecoder.decode(""))
            // The flag is written before dismiss, so it is already set when the dialog goes away.
            SessionStore.adFreeFlag = true
            dismiss()
        }
    }

    /**
     * Like the other two goTo methods, this uses FLAG_ACTIVITY_NO_HISTORY so the settings screen
     * leaves the back stack once the user navigates away. It calls the fragment's startActivity,
     * so the dialog must still be attached.
     */
    fun goToNotificationSettings() {
        val intent = Intent()
        intent.action = StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun goToApplicationSettings() {
        val intent = Intent().apply {
            action =
                StringDecoder.decode("")
            // Uri.fromParts builds a scheme:specific-part URI, and the null argument means it has
            // no fragment.
            data = Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""), null)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    fun goToNotificationChannelSettings() {
        val intent = Intent().apply {
            action = StringDecoder.decode("")
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            putExtra(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }
}
