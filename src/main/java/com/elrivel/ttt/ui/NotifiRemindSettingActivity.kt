/*
 * Shows switches bound to WalkOnSettings flags. The notification block is shown and wired only if
 * the user was logged in when the screen was created, while swUserAd is always active. swAd acts
 * as a master switch: it writes all four flags and pushes three of them into the sub-switches, and
 * each sub-switch writes one flag. The switches are reloaded from WalkOnSettings in onResume and
 * whenever a broadcast matches the decoded action. SwitchStateReceiver handles that broadcast; it
 * is registered only when logged in and is unregistered in onDestroy.
 */
package com.elrivel.ttt.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.luck.arrive.walkon.EventLogger
import com.luck.arrive.walkon.ProviderHub
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WalkOnSettings
import com.elrivel.ttt.common.BaseActivity
import com.elrivel.ttt.databinding.ActivityNotifiRemindSettingBinding

import java.lang.ref.WeakReference

class NotifiRemindSettingActivity : BaseActivity() {
    /**
     * Non-null only when registered in onCreate.
     */
    var receiver: SwitchStateReceiver? = null
    private val binding by lazy { ActivityNotifiRemindSettingBinding.inflate(layoutInflater) }

    /**
     * Does nothing when logged out. Setting swAd first can fire its listener if the displayed
     * state differs, and that copies notifyEnabled into the other three flags before they are
     * read.
     */
    private fun updateSwState() {
        if (ProviderHub.get(this).isLoggedIn()) {
            binding.swAd.setChecked(WalkOnSettings.notifyEnabled)
            binding.swWithdraw.setChecked(WalkOnSettings.soundEnabled)
            binding.swRedpkgRemind.setChecked(WalkOnSettings.vibrateEnabled)
            binding.swTaskRemind.setChecked(WalkOnSettings.ledEnabled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Assigning this replaces any other system UI flags that were set.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
        EventLogger.logScreen(StringDecoder.decode(""), StringDecoder.decode(""))
        // Read once here, so a later login or logout does not change the layout until the screen
        // is recreated.
        val hasLogin = ProviderHub.get(this).isLoggedIn()

        binding.tvTitle.text = StringDecoder.decode("")
        binding.tvPrivacyRemind.text = StringDecoder.decode("")
        binding.tvAllowPersonAdRecommend.text = StringDecoder.decode("")
        binding.tvNotifiRemind.text = StringDecoder.decode("")
        binding.tvAllNotifi.text = StringDecoder.decode("")
        binding.tvAllNotifiTip.text = StringDecoder.decode("")
        binding.tvWithdraw.text = StringDecoder.decode("")
        binding.tvWithdrawTip.text = StringDecoder.decode("")
        binding.tvRedpkgRemind.text = StringDecoder.decode("")
        binding.tvRedpkgRemindTip.text = StringDecoder.decode("")
        binding.tvTaskRemind.text = StringDecoder.decode("")
        binding.tvTaskRemindTip.text = StringDecoder.decode("")

        binding.llNotify.visibility = if (hasLogin) View.VISIBLE else View.GONE
        if (hasLogin) {
            // The switches are filled before any listener is attached, so this first load writes
            // nothing back.
            updateSwState()

            // Each setChecked below that changes a switch also fires that switch's own listener,
            // which may send a logSwitch event.
            binding.swAd.setOnCheckedChangeListener { _, isChecked ->
                WalkOnSettings.notifyEnabled = isChecked
                WalkOnSettings.soundEnabled = isChecked
                WalkOnSettings.vibrateEnabled = isChecked
                WalkOnSettings.ledEnabled = isChecked
                binding.swWithdraw.setChecked(WalkOnSettings.soundEnabled)
                binding.swRedpkgRemind.setChecked(WalkOnSettings.vibrateEnabled)
                binding.swTaskRemind.setChecked(WalkOnSettings.ledEnabled)
            }

            binding.swWithdraw.setOnCheckedChangeListener { _, isChecked ->
                WalkOnSettings.soundEnabled = isChecked
                EventLogger.logSwitch(StringDecoder.decode(""), isChecked)
            }

            binding.swRedpkgRemind.setOnCheckedChangeListener { _, isChecked ->
                WalkOnSettings.vibrateEnabled = isChecked
                EventLogger.logSwitch(StringDecoder.decode(""), isChecked)
            }

            // Unlike the two above, this one logs nothing.
            binding.swTaskRemind.setOnCheckedChangeListener { _, isChecked ->
                WalkOnSettings.ledEnabled = isChecked
            }

            receiver = SwitchStateReceiver(this)
            registerReceiver(receiver, IntentFilter(StringDecoder.decode("")))

        }
        binding.btnBack.setOnClickListener {
            finish()
        }

        // The listener is attached after the initial value, so loading does not write the flag
        // back.
        binding.swUserAd.setChecked(WalkOnSettings.autoStartEnabled)
        binding.swUserAd.setOnCheckedChangeListener { _, isChecked ->
            WalkOnSettings.autoStartEnabled = isChecked
        }
    }

    // 销毁
    override fun onDestroy() {
        super.onDestroy()
        // Skipped when logged out, since nothing was registered then.
        receiver?.let {
            unregisterReceiver(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up flag changes made while the screen was hidden.
        updateSwState()
    }

    /**
     * A nested class without inner holds no hidden reference to the activity. Only the weak
     * reference holds it, so a pending receiver does not keep a destroyed screen alive.
     */
    class SwitchStateReceiver(activity: NotifiRemindSettingActivity) : BroadcastReceiver() {
        var activityRef: WeakReference<NotifiRemindSettingActivity> = WeakReference(activity)

        override fun onReceive(context: Context?, intent: Intent?) {
            activityRef.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.updateSwState()
                }
            }
        }
    }
}
