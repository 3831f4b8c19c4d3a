/*
 * Shows a reward screen with a spinning background, a pulsing open button and a countdown, and
 * ignores the back button. The binding is inflated lazily by RandomMoneyBindingFactory. onCreate
 * sets it as content before initView fills texts, starts the animations and launches the countdown
 * flow. That flow is collected on lifecycleScope, so collection ends when the activity's lifecycle
 * is destroyed.
 */
package com.elrivel.ttt.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.luck.arrive.walkon.AppLog
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.flowLoop
import com.luck.arrive.walkon.mLifecycle
import com.luck.arrive.walkon.pulse
import com.elrivel.ttt.common.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RandomMoneyActivity : BaseActivity() {

    private val binding by lazy {
        RandomMoneyBindingFactory(this).invoke()
    }

    /**
     * Rotates the background from 0 to 360 degrees every six seconds at constant speed and repeats
     * without end. It is created only when initView first starts it, and mLifecycle is handed this
     * activity.
     */
    private val mBgAnim by lazy {
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 6000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            mLifecycle(this@RandomMoneyActivity)
            addUpdateListener {
                // The cast holds because ofFloat animates Float values.
                val degrees = it.animatedValue as Float
                binding.vBg.rotation = degrees
            }
        }
    }

    private fun initView() {
        binding.run {
            tvTitle.text = StringDecoder.decode("")
            tvAmount.text = StringDecoder.decode("")
            tvAmountUnit.text = StringDecoder.decode("")
            tvSport.text = StringDecoder.decode("")
            tvCountDown.text = StringDecoder.decode("")

            ivOpen.pulse(this@RandomMoneyActivity)
            mBgAnim.start()

            // flowLoop is called on 7 with a 1001 ms argument. Each value it emits goes to
            // CountDownCoroutine, which writes it into tvCountDown only while it is above zero.
            7.flowLoop(1001L)
                .onEach(CountDownCoroutine(binding))
                .flowOn(Dispatchers.Main)
                .launchIn(lifecycleScope)

            ivClose.setOnClickListener {
                finish()
            }
            ivOpen.setOnClickListener {
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers inflation, after super.onCreate and before initView
        // touches any view.
        setContentView(binding.root)
        initView()
        // log page creation with thread and class name
        val simpleName = javaClass.simpleName
        AppLog.tag(StringDecoder.decode(""))
        val threadName = Thread.currentThread().name
        val message = StringDecoder.decode("")
        val classPart = "[" + simpleName + StringDecoder.decode("") + message
        AppLog.log("[" + threadName + "]" + classPart)
    }

    override fun onBackPressed() {
        //禁止back
    }
}
