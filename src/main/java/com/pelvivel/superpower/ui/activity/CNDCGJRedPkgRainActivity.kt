/*
 * Runs the rain on one main-thread handler. A self-reposting runnable drops a packet every
 * DROP_MS, and a one-shot post ends the rain after RAIN_MS. The caught counter, raised by taps,
 * decides at the end between closing and opening the reward dialog. Clearing the handler's
 * callbacks stops both the drop loop and the end timer, and both endRain and onDestroy rely on
 * that.
 */
package com.pelvivel.superpower.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.StringDecoder
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import kotlin.random.Random

/**
 * The red-packet rain the home tab opens: for [RAIN_MS] red packets fall across the screen; each one tapped is caught,
 * and when the rain ends the caught packets go into the red-packet chain (nothing caught: the screen closes).
 */
class CNDCGJRedPkgRainActivity : BaseActivity() {
    private lateinit var field: FrameLayout
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Raised only by packet taps; other code can read it but cannot write it.
     */
    var caught = 0
        private set
    /**
     * Reposts itself, so drops keep coming every 400 ms from the first post at 0 ms, about 25 over
     * the 10 000 ms rain, until the handler's callbacks are removed.
     */
    private val drop = object : Runnable {
        override fun run() {
            dropPacket()
            handler.postDelayed(this, DROP_MS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        field = FrameLayout(this)
        field.setBackgroundColor(ContextCompat.getColor(this, R.color.home_red))
        setContentView(field)
        handler.post(drop)
        handler.postDelayed({ endRain() }, RAIN_MS)
    }

    private fun dropPacket() {
        val size = resources.getDimensionPixelSize(R.dimen.home_rain_packet)
        val packet = ImageView(this)
        packet.setImageResource(R.drawable.ic_red_packet_bubble)
        packet.setColorFilter(ContextCompat.getColor(this, R.color.home_gold))
        field.addView(packet, FrameLayout.LayoutParams(size, size))
        // Before the first layout the field width is 0, and Random.nextInt needs a positive bound,
        // so maxOf keeps the bound at least 1 and the packet lands at x 0.
        packet.x = Random.nextInt(maxOf(1, field.width - size)).toFloat()
        packet.translationY = -size.toFloat()
        packet.setOnClickListener {
            caught++
            field.removeView(packet)
        }
        packet.animate().translationY(maxOf(field.height, size).toFloat()).setDuration(FALL_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    field.removeView(packet)
                }
            })
    }

    private fun endRain() {
        handler.removeCallbacksAndMessages(null)
        // Also takes away packets still falling; their later end callbacks try to remove views
        // that are already gone.
        field.removeAllViews()
        if (caught == 0) {
            finish()
            return
        }
        CommonRedPacketLoadingDialog.newInstance(
            RedPacketConfig.getDefault(), RedPacketConfig.rewardAmount(caught), StringDecoder.decode("")
        ).show(supportFragmentManager, System.currentTimeMillis().toString())
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val RAIN_MS = 10_000L
        const val DROP_MS = 400L
        const val FALL_MS = 2_500L
    }
}
