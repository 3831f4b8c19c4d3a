package com.luck.arrive.walkon

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.pelvivel.superpower.R
import org.greenrobot.eventbus.EventBus

/** The shaking red packet shown after a shake; it closes itself when the shake is over (the screen then opens the prize). */
class SharkAnimDialog(activity: Activity) : Dialog(activity) {
    private val image = ImageView(activity).apply { setImageResource(R.drawable.big_red_packet) }
    private val animator = ObjectAnimator.ofFloat(image, "rotation", 0f, -20f, 20f, -20f, 20f, 0f).setDuration(DURATION)

    init {
        setContentView(image)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        EventBus.getDefault().post(SharkAnimEvent())
        animator.start()
        image.postDelayed({ if (isShowing) dismiss() }, DURATION)
    }

    override fun onStop() {
        animator.cancel()
        super.onStop()
    }

    private companion object {
        const val DURATION = 1000L
    }
}
