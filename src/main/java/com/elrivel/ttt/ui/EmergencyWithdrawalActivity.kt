package com.elrivel.ttt.ui

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.luck.arrive.walkon.EventTracker
import com.luck.arrive.walkon.Logger
import com.luck.arrive.walkon.ScreenUtils
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WalkOnSettings
import com.elrivel.ttt.common.BaseActivity
import com.elrivel.ttt.databinding.ActivityEmergencyWithdrawalBinding

/**
 * Page that lazily inflates its binding and sets four texts from StringDecoder.decodeKGS. It goes
 * immersive and shifts the content below the status bar, then logs and records a page view. It
 * updates WalkOnSettings, unclips the content root and schedules EmergencyAnimationStarter for the
 * first pre-draw. That starter writes translateAnimation, which onDestroy reads to cancel a
 * running slide.
 */
open class EmergencyWithdrawalActivity : BaseActivity() {

    /**
     * Internal so EmergencyAnimationStarter can read contentView; inflated on first access by
     * EmergencyWithdrawalInflater.
     */
    internal val binding: ActivityEmergencyWithdrawalBinding by lazy(EmergencyWithdrawalInflater(this))
    /**
     * Stays null if the activity is destroyed before the first pre-draw runs the starter.
     */
    internal var translateAnimation: Animator? = null

    private fun initEvent() {
        binding.ivClose.setOnClickListener {
            // The event is reported before finish(), so it fires on every close tap.
            EventTracker.onEvent(StringDecoder.decodeKGS(""), StringDecoder.decodeKGS(""))
            finish()
        }

        binding.contentView.setOnClickListener {
            EventTracker.onEvent(StringDecoder.decodeKGS(""), StringDecoder.decodeKGS(""))
            goToApp(StringDecoder.decodeKGS(""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvTitle.text = StringDecoder.decodeKGS("")
        binding.tvDesc.text = StringDecoder.decodeKGS("")
        binding.btnAlipay.text = StringDecoder.decodeKGS("")
        binding.tvTxtWechatCash.text = StringDecoder.decodeKGS("")

        StatusBarUtils.setImmersive(this)
        // Push the content below the status bar
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        val contentView: View = binding.contentView
        val params = contentView.layoutParams as ConstraintLayout.LayoutParams
        // Adds the status bar height to the layout's own margin, for example 24 + 16 = 40 px.
        // Params come from a fresh inflation, so a recreated activity does not add it twice.
        params.topMargin = statusBarHeight + params.topMargin
        contentView.layoutParams = params

        val simpleName = javaClass.simpleName
        Logger.tag(StringDecoder.decodeKGS(""))
        val threadName = Thread.currentThread().name
        val message = StringDecoder.decodeKGS("")
        // The message has the form "[thread][className" followed by two decoded strings.
        Logger.log("[" + threadName + "]" + "[" + simpleName + StringDecoder.decodeKGS("") + message)

        EventTracker.onPageView(StringDecoder.decodeKGS(""))
        initEvent()
        // Each creation of this page overwrites installTime with the current time and increments
        // clickCount.
        WalkOnSettings.installTime = System.currentTimeMillis()
        WalkOnSettings.clickCount++

        // Let the slide-in animation draw outside the content bounds
        val content = findViewById<View>(android.R.id.content)
        // clipChildren exists only on ViewGroup, so the is-check guards the smart cast.
        if (content is ViewGroup) {
            content.clipChildren = false
        }
        val root = binding.root
        // The listener fires once, after layout but before the first draw, then removes itself;
        // the root argument is unused by the starter.
        OneShotPreDrawListener.add(root, EmergencyAnimationStarter(root, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips a null animator, and takeIf skips one that has already ended.
        translateAnimation?.takeIf { it.isRunning }?.cancel()
    }

    /**
     * Back presses are ignored; ivClose's finish() is this class's own exit.
     */
    override fun onBackPressed() = Unit
}
