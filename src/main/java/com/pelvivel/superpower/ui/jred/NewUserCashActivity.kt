/*
 * Shows a new-user cash screen: a list and an animated cash total, both fed by flows from
 * CashRepository, plus a switch that turns calendar reminders on or off. Both flows are collected
 * in lifecycleScope, so collection stops when the activity is destroyed. The switch first asks for
 * permissions before it can toggle. Turning it on writes three daily reminder events through
 * CalendarUtils.
 */
package com.pelvivel.superpower.ui.jred

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Outline
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityNewUserCashBinding
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.CalendarSettings
import com.luck.arrive.walkon.CalendarUtils
import com.luck.arrive.walkon.CashRepository
import com.luck.arrive.walkon.DisplayUtils
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setStatusBarStyle
import kotlinx.coroutines.launch
import java.util.Calendar

@BindStatusBar
class NewUserCashActivity : BaseActivity() {
    /**
     * Inflated on first use; onCreate touches it first through setContentView, before any other
     * view access.
     */
    private val mBinding: ActivityNewUserCashBinding by lazy {
        ActivityNewUserCashBinding.inflate(
            layoutInflater
        )
    }

    internal val mAdapter: NewUserCashAdapter by lazy {
        NewUserCashAdapter()
    }

    /**
     * Starts as a 0-to-0 animation and is only given real bounds when a value arrives; each frame
     * writes the current integer to the value text over one second.
     */
    var mValueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0).apply {
        addUpdateListener {
            val v = it.animatedValue as Int
            mBinding.value.text = v.toString()
        }
        duration = 1000
    }
    /**
     * The last value received, used as the start of the next count so the number moves on from the
     * previous total instead of from zero.
     */
    var mLastValue: Int = 0

    // The permission result is not used
    private val mPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
    }

    /**
     * Adds one reminder for each hour below, each with the same localized message containing the
     * app name.
     */
    private fun checkCalendarEvent() {
        val msg = getString(R.string.app_pop_reminder, getString(R.string.app_name))
        arrayOf(8, 13, 19).forEach {
            // When calendar settings are enabled, the event is timed at that hour of the current
            // day with seconds zeroed, for example 13:00:00, and uses the saved ringtone.
            if (CalendarSettings.isEnabled()) {
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = it
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0

                CalendarUtils.addEvent(this, msg, calendar.timeInMillis, CalendarSettings.ringtone())
            } else {
                // Otherwise an untimed event is added, so the loop still makes three events.
                CalendarUtils.addSimpleEvent(this, msg)
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setStatusBarStyle(this, dark = true)

        mBinding.tip1.text = StringDecoder.decode("")
        mBinding.tvTitle.text = HtmlCompat.fromHtml(ResourceHelper.getString(R.string.app_free_get_28), HtmlCompat.FROM_HTML_MODE_LEGACY)
        mBinding.back.setOnClickListener { onBackPressed() }
        mBinding.tip2.text = SpannableString(StringDecoder.decode("")).apply {
            // Colors only the characters at indexes 1 through 4 with the primary text color.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(this@NewUserCashActivity, R.color.colorTextPrimary)), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (intent.hasExtra(StringDecoder.decode(""))) {
            val source = intent.getStringExtra(StringDecoder.decode(""))
            // The source extra is appended to the event value; if it is absent, string
            // concatenation yields the text null.
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode("") + source)
        }

        mBinding.recyclerView.apply {
            clipToOutline = true
            // Clips the list to a rounded rectangle the size of the view, with corners of 15 dp
            // converted to pixels.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    //矩形区域
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DisplayUtils.dp2px(this@NewUserCashActivity, 15)//圆角大小
                    )
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mAdapter

        // Sets the saved state before the change listener is attached, so opening the screen does
        // not call checkCalendarEvent again.
        mBinding.calenderSwitch.isChecked = CalendarSettings.isEnabled()
        // While the permission is missing, the touch is consumed so the switch cannot flip, and
        // the permission request is shown instead; once it is granted, touches reach the switch as
        // normal.
        mBinding.calenderSwitch.setOnTouchListener { v, event ->
            var consumed = false
            if (
                ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED
            ) {
                mPermissionLauncher.launch(arrayOf(StringDecoder.decode(""), StringDecoder.decode("")))
                consumed = true
            }

            consumed
        }
        // Saves every change, but adds reminder events only when the switch is turned on.
        mBinding.calenderSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            CalendarSettings.setEnabled(isChecked)
            if (isChecked) checkCalendarEvent()
        }

        // Called before either flow is collected.
        CashRepository.prepare()
        lifecycleScope.launch {
            CashRepository.listFlow().collect {
                mAdapter.data = it
            }
        }

        lifecycleScope.launch {
            CashRepository.valueFlow().collect {
                // Example: with mLastValue 0 and an emission of 28, the text counts from 0 to 28;
                // a later emission of 35 then counts from 28 to 35. A new value that arrives
                // mid-count restarts from the previous target.
                mValueAnimator.setIntValues(mLastValue, it)
                mValueAnimator.start()

                mLastValue = it
            }
        }


    }


}
