/*
 * Shows a screen that tracks days marked complete out of YEAR_DAR, a step count read from
 * AppConfigStore and a user-set value kept in SessionStore.firstRunTime. initView fills the views
 * from these stores and wires the clicks. Those clicks start a 30-minute countdown, flip the card
 * with a 3D rotation, or open the dialog that sets the value. When the countdown finishes, today's
 * ISO date is added to SessionStore.keywordSet and the progress views are redrawn. Step-update
 * events from the event bus refresh the step text, and onDestroyView cancels the timer and both
 * animations.
 */
package com.pelvivel.superpower.ui.happy

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.DialogSetStepBinding
import com.pelvivel.superpower.databinding.FragmentHappyBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.Rotate3dAnimation
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StepUpdateEvent
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.TimeUtils
import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.greenrobot.eventbus.Subscribe

@BindEventBus
class HappyFragment : BaseFragment() {

    /**
     * Set in onCreateView, so every method that touches views relies on onCreateView having run
     * first.
     */
    private lateinit var binding: FragmentHappyBinding

    private var setDataDialog: Dialog? = null
    private var scaleAnimatorSet: AnimatorSet? = null
    private var rotate3dAnimation: Rotate3dAnimation? = null
    private var timer: CountDownTimer? = null

    companion object {
        /**
         * Countdown length in milliseconds: 1800000 ms is 30 minutes.
         */
        private const val TIME = 1800000L
        /**
         * Holds eight texts; one is picked at random after each flip animation.
         */
        private val happy: List<String> = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        /**
         * Denominator for both the progress bar and the day text.
         */
        private const val YEAR_DAR = 365

        fun newInstance(): HappyFragment {
            return HappyFragment()
        }
    }

    /**
     * 显示设置步数的 dialog
     */
    @SuppressLint("SetTextI18n")
    private fun showSetDataDialog() {
        val context = context ?: return
        // A new Dialog is built on every call and stored in setDataDialog at the end, replacing
        // the previous reference.
        val dialog = Dialog(context)
        val dialogBinding = DialogSetStepBinding.inflate(LayoutInflater.from(context))
        // The transparent window background lets the inflated layout supply its own look.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        dialog.window?.setContentView(dialogBinding.root)

        dialog.window?.setGravity(Gravity.CENTER)

        // The window is stretched to full screen after show(), and the changed attributes are
        // written back so they take effect.
        dialog.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.attributes = this
        }
        dialogBinding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.ivOpen.setOnClickListener {
            val setData = dialogBinding.edStepCount.text.toString()
            if (TextUtils.isEmpty(setData)) {
                ResourceHelper.showToast(ResourceHelper.getString(R.string.input_tip))
            } else {
                // Input longer than six characters goes straight to 100000 and never reaches
                // toLong; for example "1234567" becomes 100000.
                val setDataLong = if (setData.length > 6) 100000L else setData.toLong()
                // 无论设置多大，定义 10w 为最大值
                val minSetData = if (setDataLong <= 100000L) setDataLong else 100000L
                SessionStore.firstRunTime = minSetData
                binding.tvStepDesc.text =
                    String.format(StringDecoder.decode(""), minSetData)
                dialog.dismiss()
            }
        }
        setDataDialog = dialog
    }


    /**
     * The old timer is cancelled first, so only one countdown ever updates the button.
     */
    private fun startCountDown() {
        timer?.cancel()
        // Ticks once per second over TIME; the fragment is held weakly by the timer.
        timer = StepCountDownTimer(this, TIME, 1000)
        timer?.start()
    }

    private fun startRotateZAnim() {
        rotate3dAnimation?.cancel()
        // The pivot is the card's centre, so the card spins in place; 300F is the depth value
        // passed to Rotate3dAnimation.
        val centerX = binding.clHappy.width / 2F
        val centerY = binding.clHappy.height / 2F
        val rotateKeyFrameAnim = Rotate3dAnimation(0F, 360F, centerX, centerY, 300F, false)
        rotateKeyFrameAnim.duration = 1000
        // fillAfter keeps the card at the final 360-degree frame, which looks the same as the
        // start.
        rotateKeyFrameAnim.fillAfter = true
        rotateKeyFrameAnim.interpolator = AccelerateInterpolator()
        binding.clHappy.startAnimation(rotateKeyFrameAnim)
        rotateKeyFrameAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationRepeat(animation: Animation?) = Unit
            // The texts change only once the spin has ended, so the new content shows on a card
            // that is at rest.
            override fun onAnimationEnd(animation: Animation?) {
                binding.tvHappyTitle.text = StringDecoder.decode("")
                // indices.random() picks an index from 0 to 7 with equal odds.
                binding.tvHappyDesc.text = happy[happy.indices.random()]
            }
        })
        rotate3dAnimation = rotateKeyFrameAnim
    }

    private fun startScaleAnim() {
        // A previous set is cancelled only while it is running.
        scaleAnimatorSet?.takeIf { it.isRunning }?.cancel()
        val set = AnimatorSet()
        // The scale goes 1 to 1.5 and back to 1; INFINITE repeat makes the pulse run until
        // onDestroyView cancels it.
        val scaleX = ObjectAnimator.ofFloat(binding.ivHappyFinger, StringDecoder.decode(""), 1F, 1.5F, 1F)
        val scaleY = ObjectAnimator.ofFloat(binding.ivHappyFinger, StringDecoder.decode(""), 1F, 1.5F, 1F)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        // The 800 ms set on the AnimatorSet applies to each child animator, so one pulse lasts 800
        // ms.
        set.duration = 800
        set.play(scaleX).with(scaleY)
        set.start()
        scaleAnimatorSet = set
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        binding.ivTop.layoutParams = (binding.ivTop.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes ivTop below the status bar by adding the status bar's height as its top
            // margin.
            topMargin = StatusBarUtils.getStatusBarHeight(requireActivity())
        }
        val keyword = SessionStore.keywordSet
        // The 1F factor keeps the division in floating point; for example, 73 days with max 100
        // gives 73 * 100 / 365 = 20. Integer division would round small counts down to 0.
        binding.progress.progress = (keyword.size * 1F * binding.progress.max / YEAR_DAR).toInt()
        binding.tvDay.text = String.format(StringDecoder.decode(""), keyword.size, YEAR_DAR)
        binding.tvStepDesc.text = String.format(StringDecoder.decode(""), SessionStore.firstRunTime)
        val stepCount = AppConfigStore.getInstance().getStepCount().toString()
        binding.tvStepCount.text = String.format(StringDecoder.decode(""), stepCount)

        // 手指缩放动画
        startScaleAnim()
        binding.btnComplete.setOnClickListener {
            // The button stays disabled until StepCountDownTimer.onFinish, so repeated taps cannot
            // restart the countdown.
            binding.btnComplete.isEnabled = false
            startCountDown()
        }
        binding.clHappy.setOnClickListener {
            startRotateZAnim()
        }
        binding.tvStepDesc.setOnClickListener {
            showSetDataDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentHappyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scaleAnimatorSet?.cancel()
        timer?.cancel()
        // Re-enabled here because the cancelled timer will never reach onFinish.
        binding.btnComplete.isEnabled = true
        rotate3dAnimation?.cancel()
        // Clears the animation kept by fillAfter, so a recreated view starts without it.
        binding.clHappy.animation = null
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onStepUpdateEvent(event: StepUpdateEvent) {
        // The count is read again from AppConfigStore; the event's own data is not used.
        val stepCount = AppConfigStore.getInstance().getStepCount().toString()
        binding.tvStepCount.text =
            String.format(StringDecoder.decode(""), stepCount)
    }

    class StepCountDownTimer(fragment: HappyFragment, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        @JvmField
        val fragmentRef = WeakReference(fragment)
        override fun onFinish() {
            fragmentRef.get()?.apply {
                binding.btnComplete.text = StringDecoder.decode("")
                binding.btnComplete.isEnabled = true
                val newDay = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
                // The set is copied, changed and assigned back, because keywordSet is updated
                // through its setter. Since a set holds each date once, finishing twice on the
                // same day leaves the count unchanged.
                val newKeywords = SessionStore.keywordSet.toMutableSet()
                newKeywords.add(newDay)
                SessionStore.keywordSet = newKeywords

                binding.progress.progress =
                    (newKeywords.size * 1F * binding.progress.max / YEAR_DAR).toInt()
                binding.tvDay.text =
                    String.format(StringDecoder.decode(""), newKeywords.size, YEAR_DAR)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            fragmentRef.get()?.apply {
                // Each tick shows the remaining time through TimeUtils.formatTime with the decoded
                // pattern.
                binding.btnComplete.text = TimeUtils.formatTime(millisUntilFinished, StringDecoder.decode(""))
            }
        }
    }
}
