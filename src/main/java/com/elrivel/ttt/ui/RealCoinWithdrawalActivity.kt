/*
 * Shows a withdrawal screen that keeps the display on, logs its showing and each click, and
 * ignores back presses. onCreate sets the lazily inflated binding as content, fills texts, logs
 * the show event and wires click handlers. It then updates the shared WalkOnSettings values and
 * shows the amount text from ProviderHub.
 */
package com.elrivel.ttt.ui

import android.os.Bundle
import com.luck.arrive.walkon.AppLog
import com.luck.arrive.walkon.EventLogger
import com.luck.arrive.walkon.ProviderHub
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WalkOnSettings
import com.luck.arrive.walkon.mKeepScreenOn
import com.elrivel.ttt.common.BaseActivity

class RealCoinWithdrawalActivity : BaseActivity() {

    private val binding by lazy {
        RealCoinBindingFactory(this).invoke()
    }

    private fun initEvent() {
        binding.run {
            ivClose.setOnClickListener {
                EventLogger.logClick(StringDecoder.decode(""), StringDecoder.decode(""))
                finish()
            }
            // A tap anywhere on the content view logs a click and calls goToApp. Unlike close, it
            // does not finish this activity.
            contentView.setOnClickListener {
                EventLogger.logClick(StringDecoder.decode(""), StringDecoder.decode(""))
                goToApp(StringDecoder.decode(""))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        mKeepScreenOn(binding.root)
        binding.run {
            tvTxtWechatNotify.text = StringDecoder.decode("")
            tvTitle.text = StringDecoder.decode("")
            tvTip1.text = StringDecoder.decode("")
            tvTip2.text = StringDecoder.decode("")
            tvTip3.text = StringDecoder.decode("")
            tvGet.text = StringDecoder.decode("")

            // log page creation with thread and class name
            val simpleName = this@RealCoinWithdrawalActivity.javaClass.simpleName
            AppLog.tag(StringDecoder.decode(""))
            val threadName = Thread.currentThread().name
            val message = StringDecoder.decode("")
            val classPart = "[" + simpleName + StringDecoder.decode("") + message
            AppLog.log("[" + threadName + "]" + classPart)

            EventLogger.logShow(StringDecoder.decode(""))
            initEvent()

            // totalDuration is overwritten with the current wall-clock time in milliseconds.
            // pageIndex grows by one on every onCreate, including re-creation after a
            // configuration change.
            WalkOnSettings.totalDuration = System.currentTimeMillis()
            WalkOnSettings.pageIndex = WalkOnSettings.pageIndex + 1
            tvMoney.text = ProviderHub.getInstance(this@RealCoinWithdrawalActivity).getMoneyText()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returning Unit without calling super swallows back presses, so the system back action does
     * not close this screen.
     */
    override fun onBackPressed() = Unit

}
