/*
 * Runs a new-user cash reward flow in stages on one layout: a screen with three choices to pick
 * from, a revealed card with a large cash panel, and a slide-up panel offering 3, 7 or 14 days.
 * onCreate reads the caller's source tag and calls showSelect, which sets the texts, wires the
 * buttons, animates the three choices and may start a countdown. Tapping a choice runs select,
 * which flips it and ends in showLargeUserCashView, while btn or tvReceiveCash open showDays.
 * Picking a day count saves it, opens NewUserCashActivity with the source tag and closes this
 * screen.
 */
package com.pelvivel.superpower.ui.jred

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityNewUserCashSelectBinding
import com.luck.arrive.walkon.CardFlipEffect
import com.luck.arrive.walkon.CountDownHelper
import com.luck.arrive.walkon.DisplayUtils
import com.luck.arrive.walkon.NewUserCashPrefs
import com.luck.arrive.walkon.NewUserCashTracker
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.TimeFormatUtils
import com.luck.arrive.walkon.gone
import com.luck.arrive.walkon.initStatusBar
import com.luck.arrive.walkon.invisible
import com.luck.arrive.walkon.visible
import kotlin.math.abs

@BindStatusBar
class NewUserCashSelectActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate's setContentView, so every later binding
     * use gets the same views.
     */
    private val binding by lazy {
        ActivityNewUserCashSelectBinding.inflate(layoutInflater)
    }

    /**
     * Stays empty unless the launching intent carries the extra, and is passed on to
     * NewUserCashActivity in showDays.
     */
    private var pageFrom: String = ""

    /**
     * Every close path in this screen goes through here, so passing 0, 0 turns off the exit
     * transition for all of them.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }


    private fun showSelect() {
        val tvTips1 =
            StringDecoder.decode("")
        val tvTips2 =
            StringDecoder.decode("")
        val btn = StringDecoder.decode("")
        val tip1 =
            StringDecoder.decode("")
        val tip2 =
            StringDecoder.decode("")
        val tip3 =
            StringDecoder.decode("")
        val tip4 =
            StringDecoder.decode("")
        binding.tvTips1.text = tvTips1
        binding.tvTips2.text = tvTips2
        binding.btn.text = btn
        binding.tip1.text = tip1
        binding.tip2.text = tip2
        binding.tip3.text = tip3
        binding.tip4.text = tip4
        binding.selectLayout.visible()

        binding.notSelect.setOnClickListener {
            finish()
        }
        binding.close.setOnClickListener {
            finish()
        }
        binding.btn.setOnClickListener {
            binding.selectLayout.invisible()
            binding.card.invisible()
            showDays()
        }
        // Unlike btn, this path also hides the large cash panel that select revealed before
        // opening the days panel.
        binding.tvReceiveCash.setOnClickListener {
            binding.selectLayout.invisible()
            binding.card.invisible()

            binding.clReceiveLargeRedPacket.invisible()
            showDays()
        }

        val views = listOf(
            binding.select0,
            binding.select1,
            binding.select2
        )
        // Each choice starts at scale 0 and the next loop animates it to 1, so all three pop in
        // together.
        views.forEach {
            it.scaleX = 0f
            it.scaleY = 0f
            it.setOnClickListener { select(it) }
        }
        views.forEach {
            it.animate().scaleX(1f).scaleY(1f).start()
        }
        // Staggered delays of 300, 400 and 500 ms keep the three choices from pulsing in step.
        breath(binding.select0, 300)
        breath(binding.select1, 400)
        breath(binding.select2, 500)
        // The offer lasts 30 minutes from the stored start time. For example, with a start 10
        // minutes ago, 1,800,000 − 600,000 leaves 1,200,000 ms. Because of abs, a start time in
        // the future also shortens the window. Once 30 minutes have passed the result is not
        // positive, so no countdown is shown.
        val duration = 30 * 60 * 1000L - abs(System.currentTimeMillis() - NewUserCashPrefs.getStartTime())
        if (duration > 0) {
            binding.countDown.visible()
            CountDownHelper.start(
                this, duration, 1000L,
                tick = { leftTime ->
                    binding.countDown.text =
                        "${StringDecoder.decode("")}${TimeFormatUtils.formatSeconds(
                            (leftTime / 1000).toInt()
                        )}"
                },
                finish = {
                    binding.countDown.gone()
                }
            )
        }
    }

    private fun breath(view: View, delay: Long = 0) {
        // Scales from 1 up to 1.05 and back over 800 ms, repeating without end until select
        // cancels it.
        val animator = ValueAnimator.ofFloat(1f, 1.05f, 1f)
        animator.duration = 800
        animator.startDelay = delay
        animator.addUpdateListener {
            val float = it.animatedValue as Float
            view.scaleX = float
            view.scaleY = float
        }
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        // The animator is kept in the view's tag so select can find it and cancel the endless
        // pulse.
        view.tag = animator
    }

    private fun select(view: View) {
        // The card starts at scale 0 so the end action of the flip below can grow it to full size.
        binding.card.scaleX = 0f
        binding.card.scaleY = 0f
        // Hides the countdown even if it is still ticking, because the choice has now been made.
        binding.countDown.gone()
        val views = listOf(
            binding.select0,
            binding.select1,
            binding.select2
        )
        views.forEach {
            (it.tag as? ValueAnimator)?.cancel()
            // Only the tapped choice stays on screen; the other two are removed from layout.
            if (view != it) {
                it.gone()
            }

        }
        // Turning the choice to 90° leaves it edge-on and invisible, and at that point the card
        // sound and scale-up replace it.
        view.animate()
            .rotationY(90f)
            .withEndAction {
                CardFlipEffect.getInstance().play()
                binding.card
                    .animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
                showLargeUserCashView()
            }
            .start()
    }

    private fun showLargeUserCashView() {
        binding.selectLayout.invisible()
        binding.clCenterCash.alpha = 0f
        binding.tvReceiveCash.alpha = 0f
        binding.clReceiveLargeRedPacket.visible()
        // Set in onCreate to minus the screen width, this animates it from off-screen left to its
        // laid-out place, then fades in the cash text and button.
        binding.ivLargeUseCash.animate().translationX(0f).apply {
            setDuration(600)
            interpolator = AccelerateInterpolator()
            withEndAction {
                binding.clCenterCash.animate().alpha(1f).setDuration(600).start()
                binding.tvReceiveCash.animate().alpha(1f).setDuration(600).start()
            }
        }.start()
    }

    private fun showDays() {
        // Starts the panel one full height below its place and slides it up over 300 ms; close2
        // plays the reverse before finishing.
        binding.daysLayout.translationY = binding.daysLayout.height.toFloat()
        binding.daysLayout.visible()
        binding.daysLayout.animate().translationY(0f).setDuration(300).start()
        binding.close2.setOnClickListener {
            binding.daysLayout.animate()
                .translationY(binding.daysLayout.height.toFloat())
                .withEndAction {
                    finish()
                }
                .start()
        }
        // Colors the first len characters of the text
        val highlightPrefix: (String, Int) -> SpannableString = { str, len ->
            val spannableString = SpannableString(str)
            val greenColor = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_00E27D))
            spannableString.setSpan(greenColor, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString
        }

        // Colors the first 2, 2 and 3 characters in turn. A string shorter than its length would
        // make setSpan throw.
        binding.day3.text = highlightPrefix(getString(R.string.days_3), 2)
        binding.day7.text = highlightPrefix(getString(R.string.days_7), 2)
        binding.day14.text = highlightPrefix(getString(R.string.days_14), 3)
        // Saves the day count before tracking and launching the next screen, then finishes so back
        // does not return here.
        val selectDays: (Int) -> Unit = { day ->
            NewUserCashPrefs.setSelectedDays(day)
            NewUserCashTracker.onDaysSelected()
            startActivity(Intent(this, NewUserCashActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), pageFrom)
            })
            finish()
        }
        binding.get3.setOnClickListener {
            selectDays(3)
        }
        binding.get7.setOnClickListener {
            selectDays(7)
        }
        binding.get14.setOnClickListener {
            selectDays(14)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        if (intent.hasExtra(StringDecoder.decode(""))) {
            pageFrom = intent.getStringExtra(StringDecoder.decode("")).toString()
        }
        showSelect()

        // Posted so it runs after the first layout pass, leaving the image off-screen until
        // showLargeUserCashView slides it in.
        binding.ivLargeUseCash.post {
            binding.ivLargeUseCash.translationX = -DisplayUtils.getScreenWidth().toFloat()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back presses are ignored
    }

}
