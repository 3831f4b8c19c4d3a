/*
 * Drives a two-choice quiz screen and its effects. bindChoiceButtons places the right and wrong
 * answers on a random side, sizes their text, and sends clicks to onLeftChoiceClick or
 * onRightChoiceClick. Those handlers lock both buttons and call the right- or wrong-answer
 * callback. A right answer increments three counters held in AppSettings, which other helpers
 * reset or wrap. The rest are view animations (slide, fade, Lottie, endless rotation tied to a
 * lifecycle) and launchers for reward and withdraw dialogs, each shown on the activity's fragment
 * manager with a timestamp tag.
 */
package com.luck.arrive.walkon

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.adbox.WithdrawalFake03GuideDialog
import com.pelvivel.superpower.ui.question.ui.QuestionAnswerRedPacketDialog
import com.pelvivel.superpower.ui.question.ui.QuestionBubbleRedPacketDialog
import com.pelvivel.superpower.ui.question.ui.QuestionStaticRedPacketDialog
import java.util.Random

internal object WalkOnUi {

    // --------------------------
    // 选择题按钮点击处理
    // --------------------------
    fun onLeftChoiceClick(
        btnChoiceLeft: TextView,
        btnChoiceRight: TextView,
        aIsRight: Boolean,
        onRightAnswerAction: (TextView) -> Unit,
        onWrongAnswerAction: (TextView) -> Unit,
        clickedView: View?
    ) {
        // Both buttons are disabled first, so further taps on this question are not handled.
        for (button in arrayOf(btnChoiceLeft, btnChoiceRight)) {
            button.isEnabled = false
        }
        // aIsRight means the right answer sits on the left button, so a left tap with it true is
        // correct; clickedView is not used.
        if (aIsRight) {
            resetCounters()
            onRightAnswerAction(btnChoiceLeft)
        } else {
            onWrongAnswerAction(btnChoiceLeft)
        }
    }
    /**
     * Mirror of onLeftChoiceClick with the callback parameters in the opposite order; a right tap
     * is correct only when aIsRight is false.
     */
    fun onRightChoiceClick(
        btnChoiceLeft: TextView,
        btnChoiceRight: TextView,
        aIsRight: Boolean,
        onWrongAnswerAction: (TextView) -> Unit,
        onRightAnswerAction: (TextView) -> Unit,
        clickedView: View?
    ) {
        for (button in arrayOf(btnChoiceLeft, btnChoiceRight)) {
            button.isEnabled = false
        }
        if (aIsRight) {
            onWrongAnswerAction(btnChoiceRight)
        } else {
            resetCounters()
            onRightAnswerAction(btnChoiceRight)
        }
    }

    /**
     * Both rotation helpers expect an animator producing Float values, such as one from ofFloat;
     * any other value type fails the cast.
     */
    fun applyRotation(scatterStartImage: View, it: ValueAnimator) {
        scatterStartImage.rotation = it.animatedValue as Float
    }

    fun applyRotationLoop(view: View, it: ValueAnimator) {
        view.rotation = it.animatedValue as Float
    }
    // 水平平移动画
    fun slideIn(
        view: View,
        startX: Float,
        endX: Float,
        duration: Long,
        onStart: (() -> Unit)? = null,
        doOther: (() -> Unit)? = null
    ) {
        // The view is made visible before the animation starts; startX and endX are pixel deltas
        // from the view's laid-out position, and the vertical offset stays zero.
        view.visible()
        val translate = TranslateAnimation(startX, endX, 0f, 0f).apply {
            interpolator = LinearInterpolator()
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    doOther?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
        view.startAnimation(translate)
    }

    // 播放Lottie动画，结束时若仍可见则隐藏
    fun playLottie(
        lottieView: LottieAnimationView,
        owner: LifecycleOwner,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ) {
        lottieView.visible()
        lottieView.bindLifecycle(owner)
        // Listeners accumulate across calls on the same view; the first to see the end hides the
        // view, so later ones find it gone and skip onEnd.
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only a view still visible at the end is hidden and reports onEnd; if something
                // else already hid it, onEnd is skipped.
                if (lottieView.isVisible) {
                    lottieView.gone()
                    onEnd?.invoke()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        lottieView.playAnimation()
    }

    // 启动进入动画
    fun startFadeIn(context: Context?, animatedView: View) {
        // A null context skips the animation entirely and leaves the view untouched.
        context?.let {
            val enterAnim = AnimationUtils.loadAnimation(it, R.anim.fade_in)
            animatedView.startAnimation(enterAnim)
        }
    }

    // 启动动画并保存引用，以便之后取消
    fun startCachedAnimation(context: Context?, animatedView: View) {
        context?.let {
            // Overwrites any earlier reference without cancelling it, so only the most recent
            // animation can be cancelled later.
            lastAnimation = AnimationUtils.loadAnimation(it, R.anim.fade_cache_in)
            animatedView.startAnimation(lastAnimation)
        }
    }

    /**
     * Cancels the last animation from startCachedAnimation, if any, and clears the reference so a
     * second call does nothing.
     */
    fun cancelCachedAnimation() {
        lastAnimation?.cancel()
        lastAnimation = null
    }

    private var lastAnimation: Animation? = null

    /**
     * 答对后将各项答题计数加一
     */
    fun resetCounters() {
        // Each of the three fields grows by one per right answer; resetDailyCount zeroes
        // pollInterval, resetChanceCount zeroes timeoutSeconds, and wrapCounter wraps retryCount.
        AppSettings.retryCount += 1
        AppSettings.timeoutSeconds += 1
        AppSettings.pollInterval += 1
    }
    @get:JvmName("rotateAnimatorLazy")
    private val rotateAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 6000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }
    fun getRotateAnimator(): ValueAnimator {
        return rotateAnimator
    }

    val configLimit: Int
        get() {
            // Read from PolicyRegistry on every access rather than cached, so a changed policy
            // applies at once.
            val config = PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG)
            return config.withdrawGuideLimit
        }
    // 判断是否达到限制
    val isLimitReached: Boolean
        get() = getChanceCount() >= getMaxChance()
    private fun getChanceCount() = GameProgress.rightCount
    private fun getMaxChance() = GameProgress.redTarget
    // 计数清零
    fun resetDailyCount() {
        AppSettings.pollInterval =0
    }

    fun wrapCounter() {
        // Keeps retryCount below redTarget, so with a target of 5 a count of 12 becomes 2; a
        // target of zero makes the remainder throw ArithmeticException.
        AppSettings.retryCount %= getMaxChance()
    }
    fun resetChanceCount() {
        AppSettings.timeoutSeconds = 0
    }
    /**
     * 绑定选择按钮：随机排列两个选项并设置点击处理
     */
    fun bindChoiceButtons(
        choiceItem: ChoiceItem,
        btnChoiceLeft: TextView,
        btnChoiceRight: TextView,
        onMainWalkOnEnd: (TextView) -> Unit,

        onAnswerResult: (TextView) -> Unit
    ) {
        // A fresh coin flip per question decides which side holds the right answer, and both click
        // listeners capture this flag.
        val aIsRight = Random().nextBoolean()

        btnChoiceLeft.text = StringDecoder.a("") + if (aIsRight) choiceItem.rightAnswer else choiceItem.wrongAnswer
        btnChoiceRight.text = StringDecoder.a("") + if (aIsRight) choiceItem.wrongAnswer else choiceItem.rightAnswer

        val colorRes =  R.drawable.liaoqianwang_pink
        btnChoiceLeft.setBackgroundResource(colorRes)
        btnChoiceRight.setBackgroundResource(colorRes)
        // Both buttons are re-enabled here because the previous click left them disabled.
        btnChoiceLeft.isEnabled = true
        btnChoiceRight.isEnabled = true

        getChoiceTextSize(btnChoiceLeft, btnChoiceRight, choiceItem)

        btnChoiceLeft.setOnClickListener {
            // onMainWalkOnEnd is the right-answer action and onAnswerResult the wrong-answer
            // action. The right button passes them in its handler's own parameter order, so the
            // mapping is the same for both buttons.
            onLeftChoiceClick(
                btnChoiceLeft, btnChoiceRight, aIsRight,
                onMainWalkOnEnd,
                onAnswerResult,
                it
            )
        }

        btnChoiceRight.setOnClickListener {
            onRightChoiceClick(
                btnChoiceLeft, btnChoiceRight, aIsRight,
                onAnswerResult,
                onMainWalkOnEnd,
                it
            )
        }
    }
    fun getChoiceTextSize(
        btnChoiceLeft: TextView,
        btnChoiceRight: TextView,
        choiceItem: ChoiceItem
    ) {
        // Branches are checked in order, so a right answer of 8 characters gives 14sp even when
        // the wrong one has 12. A length of 10 or more gives 11sp only when neither answer has 7
        // to 9 characters. All other cases use 17sp.
        val fontSize = when {
            choiceItem.rightAnswer.length in 7..9 -> 14f
            choiceItem.wrongAnswer.length in 7..9 -> 14f
            choiceItem.rightAnswer.length >= 10 || choiceItem.wrongAnswer.length >= 10 -> 11f
            else -> 17f
        }
        btnChoiceLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        btnChoiceRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    }
    /**
     * 弹窗：显示气泡红包
     */
    fun showBubbleRedPacket(
        activity: FragmentActivity?,
        onCloseCallback: (() -> Unit)?,
        onRedPacketResultCloseCallback: (() -> Unit)?
    ) {
        // A null activity shows nothing; the millisecond timestamp gives each shown dialog its own
        // fragment tag.
        activity?.let {
            val dialog = QuestionBubbleRedPacketDialog.newInstance()
            dialog.setCloseCallback(onCloseCallback)
            dialog.setRedPacketResultCloseCallback(onRedPacketResultCloseCallback)
            dialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    fun showAnswerRedPacket(
        activity: FragmentActivity?,
        onCloseCallback: (() -> Unit)?,
        onRedPacketResultCloseCallback: (() -> Unit)?
    ) {
        // Same flow as the bubble dialog, using the answer red packet dialog.
        activity?.let {
            val dialog = QuestionAnswerRedPacketDialog.newInstance()
            dialog.setCloseCallback(onCloseCallback)
            dialog.setRedPacketResultCloseCallback(onRedPacketResultCloseCallback)
            dialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * 弹窗：静态红包
     */
    fun showStaticRedPacket(
        activity: FragmentActivity?,
        onCloseCallback: (() -> Unit)?,
        onRedPacketResultCloseCallback: (() -> Unit)?
    ) {
        // Same flow as the bubble dialog, using the static red packet dialog.
        activity?.let {
            val dialog = QuestionStaticRedPacketDialog.newInstance()
            dialog.setCloseCallback(onCloseCallback)
            dialog.setRedPacketResultCloseCallback(onRedPacketResultCloseCallback)
            dialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * 弹窗：伪提现引导
     */
    fun showFakeWithdrawGuide(activity: FragmentActivity?, onCloseCallback: (() -> Unit)?): Boolean {
        val walkOnUrl = SessionStore.reportUrl
        val showWithdralGuide = RedPacketManager.isWechatBound()
        // Shown only when WeChat is not bound and the count in AppSettings.limit is below
        // withdrawGuideLimit; for example, a limit of 2 against a config of 3 shows it and raises
        // limit to 3.
        val shouldShow = !showWithdralGuide &&
                AppSettings.limit < configLimit

        if (shouldShow && activity != null) {
            val dialog = WithdrawalFake03GuideDialog.create()
            dialog.setCloseCallback(onCloseCallback)
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            AppSettings.limit += 1
        }
        // Returns eligibility even when activity is null and nothing was displayed, so a caller
        // can receive true without a dialog appearing.
        return shouldShow
    }

    /**
     * 弹窗：广告箱提现
     */
    fun showAdBoxWithdraw(activity: FragmentActivity?, tag: String?) {
        activity?.let {
            val dialog = AdBoxWithdrawDialog.newInstance()
            // The close callback only reads the dialog's class name and discards it.
            dialog.setCloseCallback { dialog.javaClass.simpleName }
            dialog.show(it.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
    /**
     * 启动旋转动画
     */
    fun startRotation(rotateAnimator: ValueAnimator?, scatterStartImage: View) {
        // Each call adds another update listener, so calling this twice on one animator registers
        // applyRotation twice.
        rotateAnimator?.addUpdateListener {
            applyRotation(scatterStartImage, it)
        }
        rotateAnimator?.start()
    }
    /**
     * 旋转动画：未传入时使用默认的无限旋转动画，并绑定生命周期
     */
    fun bindAndStartRotation(view: View, owner: LifecycleOwner, rotateAnimator: ValueAnimator?) {
        // Without a passed animator the shared lazy one is used, so every view bound this way adds
        // a listener to that same animator.
        val animator = rotateAnimator ?: getRotateAnimator()

        animator.addUpdateListener {
            applyRotationLoop(view, it)
        }
        animator.bindLifecycle(owner)
        animator.start()
    }

}
