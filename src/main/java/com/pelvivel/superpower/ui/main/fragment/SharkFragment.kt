/*
 * Runs a shake-to-win screen: an accelerometer spike or a tap on the shake button reaches
 * startShark, which limits tries to one per 500 ms and checks a shake cap from a policy. If
 * allowed, it vibrates and plays a sound through ShakeHandler, then shows an animation dialog
 * whose dismissal opens a red-packet dialog. SharkRedPkgCallback reports the result back, bumping
 * the shake count and the companion-held morePrizeProgress, and then calls updateMorePrize to
 * redraw the bonus panel. The sensor listener is registered in onResume and removed in onPause,
 * and the marquee runs only between onStart and onStop.
 */
package com.pelvivel.superpower.ui.main.fragment

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.ActivitySharkBinding
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.PhraseRotator
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RedPacketManager
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.setStatusBar
import com.luck.arrive.walkon.setLightStatusBar
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.PrizeRandom
import com.luck.arrive.walkon.SharkAnimDialog
import com.luck.arrive.walkon.ConfirmDialog
import com.luck.arrive.walkon.SharkAnimEvent
import com.luck.arrive.walkon.RedPacketUpdateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class SharkFragment : BaseFragment(), SensorEventListener {

    /**
     * State here lives in the companion, so every SharkFragment instance and the callback class
     * read and write the same progress, counters and media handles, and the values outlast a
     * recreated fragment.
     */
    companion object {
        private val TAG = SharkFragment::class.java.simpleName

        private const val VIBRATE_SHAKE = 1
        private const val AUDIO_SHAKE = 2
        private var mSoundPool: SoundPool? = null
        private var mAudio = 0
        private var mVibrator: Vibrator? = null
        /**
         * Elapsed-realtime of the last accepted shake; startShark compares against it so a burst
         * of sensor events inside SHAKE_TIME_INTERVAL counts once.
         */
        private var mPreShakeTime: Long = 0L
        private const val SHAKE_TIME_INTERVAL: Long = 500

        private var morePrizeProgress = 0 // 当前开启进度

        fun getMorePrizeProgress(): Int = morePrizeProgress

        private const val needTotalCount = 2 // 总共需要几次领取红包触发开启
        /**
         * Recomputed by updateMorePrize as needTotalCount minus progress, so with progress 1 it
         * becomes 2 - 1 = 1.
         */
        private var needCount = needTotalCount // 需要领取几次红包触发可开启
        /**
         * While true, updateMorePrize reloads progress from AppConfigStore instead of trusting the
         * in-memory value; a date change sets it back to true.
         */
        private var isNewIntoPage = true // 是否是新进入页面

        private var sharkRulePath: String = StringDecoder.decode("") // 摇一摇规则

        fun newInstance(): SharkFragment {
            return SharkFragment()
        }

        fun setMorePrizeProgress(morePrizeProgress: Int) {
            // The full qualified name is needed because the parameter shadows the companion
            // property of the same name.
            com.pelvivel.superpower.ui.main.fragment.SharkFragment.Companion.morePrizeProgress = morePrizeProgress
        }
    }

    private var binding: ActivitySharkBinding? = null
    private var mHandler: ShakeHandler? = null
    private var mSensorManager: SensorManager? = null
    private var mAccelerometerSensor: Sensor? = null

    /**
     * Plays the shake feedback; the message code picks vibration or sound, and both branches
     * depend on initView having set mVibrator and mSoundPool first.
     */
    class ShakeHandler(activity: Activity) : Handler() {
        val activity: Activity? = activity

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (null != activity) {
                when (msg.what) {
                    // Vibrates for 300 ms.
                    VIBRATE_SHAKE -> mVibrator!!.vibrate(300)
                    // Left and right volume 1, priority 0, no loop, normal playback rate.
                    AUDIO_SHAKE -> mSoundPool!!.play(mAudio, 1f, 1f, 0, 0, 1f)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivitySharkBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar()
        setLightStatusBar(true, false)
        Analytics.pageView(StringDecoder.decode(""))
        initView()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRedPkg(event: RedPacketUpdateEvent) {
        // Stores the pushed value in SessionStore so the redraws in onResume and getUserInfo show
        // the same figure.
        SessionStore.maxAdWaitTime = event.waitTime
        binding!!.tvSharkRedPkgNumber.text = ResourceHelper.formatCount(
            SessionStore.maxAdWaitTime,
            10000
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSharkGetAnim(event: SharkAnimEvent?) {
        // Scrolls the page back to the top when the animation event arrives.
        binding!!.svShark.scrollTo(0, 0)
    }

    override fun onDestroy() {
        // Cancels any running open animation before the fragment is destroyed.
        if (binding!!.lavSharkMorePrizeOpen.isAnimating) {
            binding!!.lavSharkMorePrizeOpen.cancelAnimation()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Unregistering here stops sensor events from reaching startShark while the fragment is
        // not in the foreground.
        mSensorManager?.unregisterListener(this)
        super.onPause()

        binding!!.lavSharkMorePrizeOpen.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()

        // The manager and accelerometer are fetched again on each resume; if the manager is null,
        // the safe calls skip registration.
        mSensorManager = context?.getSystemService(StringDecoder.decode("")) as SensorManager?
        mAccelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // SENSOR_DELAY_UI gives a moderate event rate, which is enough to catch a shake.
        mSensorManager?.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI)

        // Redraws the count in case it changed while the fragment was paused.
        binding!!.tvSharkRedPkgNumber.text = ResourceHelper.formatCount(
            SessionStore.maxAdWaitTime,
            10000
        )
    }

    override fun initView() {
        // The handler is built here on the main thread, so its messages run on the main looper.
        mHandler = ShakeHandler(requireActivity())
        // The vibrator is kept in the companion for ShakeHandler to use.
        mVibrator = requireActivity().applicationContext.getSystemService(StringDecoder.decode("")) as Vibrator?
        initSound()

        // The icon reflects the stored sound setting; the click handler below flips the setting
        // and repeats the same icon choice.
        binding!!.ivSound.setImageDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                if (AppConfigStore.instance().isSoundEnabled())
                    R.drawable.svg_home_shark_history_on
                else
                    R.drawable.svg_home_shark_history_off
            )
        )

        binding!!.ivSound.setOnClickListener {
            AppConfigStore.instance().setSoundEnabled(!AppConfigStore.instance().isSoundEnabled())
            binding!!.ivSound.setImageDrawable(
                ContextCompat.getDrawable(
                    requireActivity(),
                    if (AppConfigStore.instance().isSoundEnabled())
                        R.drawable.svg_home_shark_history_on
                    else
                        R.drawable.svg_home_shark_history_off
                )
            )
        }

        binding!!.ivBtnBack.setVisibility(View.GONE)
        binding!!.space1.setVisibility(View.GONE)

        binding!!.ivSharkGetRedPkg.setOnClickListener { startShark(false) }

        // Shows the big cash layout when ads are loaded, otherwise the separate cash and
        // red-packet panels.
        if (SessionStore.isAdsLoaded) {
            binding!!.bigCashLayout.setVisibility(View.VISIBLE)
        } else {
            binding!!.clSharkCash.setVisibility(View.VISIBLE)
            binding!!.clSharkRedPkg.setVisibility(View.VISIBLE)
        }

        binding!!.tvSharkCashWithdraw.setOnClickListener {
            // Withdraw goes to the cash dialog or to the ad-box withdraw depending on whether ads
            // are loaded, each with its own analytics event.
            if (SessionStore.isAdsLoaded) {
                Analytics.track(StringDecoder.decode(""))
                // The tag is the current time in milliseconds, so each show gets a fresh tag.
                CashWithdrawDialog().show(
                    requireActivity().supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
            } else {
                Analytics.track(StringDecoder.decode(""))
                RedPacketManager.showAdBoxWithdraw(activity)
            }
        }
        binding!!.tvCashWithdraw.setOnClickListener {
            Analytics.track(StringDecoder.decode(""))
            CashWithdrawDialog().show(
                requireActivity().supportFragmentManager,
                System.currentTimeMillis().toString()
            )
        }
        binding!!.tvSharkRedPkgWithdraw.setOnClickListener {
            Analytics.track(StringDecoder.decode(""))
            RedPacketManager.showAdBoxWithdraw(activity)
        }
        binding!!.clMorePrizeActivityRules.setOnClickListener {
            WebViewActivity.startWebViewActivity(
                requireActivity(),
                sharkRulePath,
                resources.getString(R.string.more_prize_rule),
                ""
            )
        }
        // Draws the bonus panel from stored progress before the marquee starts.
        updateMorePrize()

        startGetPrizeMarquee()
    }

    override fun initData() {
        getUserInfo()
    }

    @Subscribe
    fun onDateChangeEvent(event: DateChangeEvent?) {
        // A new date makes updateMorePrize reload progress from storage rather than use the
        // in-memory value.
        isNewIntoPage = true
        updateMorePrize()
    }

    private fun initSound() {
        val builder = SoundPool.Builder()
        // With only one stream, a new play can cut off the previous sound.
        builder.setMaxStreams(1)
        val attrBuilder = AudioAttributes.Builder()
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
        builder.setAudioAttributes(attrBuilder.build())
        mSoundPool = builder.build()
        // Loading is asynchronous; the returned sound id is kept for ShakeHandler to play.
        mAudio = mSoundPool!!.load(activity, R.raw.shark, 1)
    }

    override fun onStart() {
        super.onStart()
        // The marquee scrolls only while the fragment is started and stops again in onStop.
        binding!!.tvSharkWithdrawNotify.startScroll()
    }


    override fun onStop() {
        super.onStop()
        binding!!.tvSharkWithdrawNotify.stopScroll()
    }

    private fun startGetPrizeMarquee() {
        val phrases = ArrayList<String>()
        // Builds one line per phrase in the pool, each filling the format string with the next
        // phrase in rotation and a random one.
        for (i in 0 until PhraseRotator.phrases.size) {
            val msg = String.format(
                StringDecoder.decode(""),
                PhraseRotator.nextPhrase(),
                PhraseRotator.randomPhrase()
            )
            phrases.add(msg)
        }
        binding!!.tvSharkWithdrawNotify.setPhrases(phrases)
    }

    private fun getUserInfo() {
        binding!!.tvSharkRedPkgNumber.text = ResourceHelper.formatCount(
            SessionStore.maxAdWaitTime,
            10000
        )
        binding!!.tvRedPacketUnit.text = StringDecoder.decode("")
    }

    /**
     * Accuracy changes have no effect on shake detection.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        when (event!!.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]
                // A shake is any single axis above 17 m/s² in magnitude; gravity alone is about
                // 9.8, so a phone at rest never fires, while x = 18 does.
                if (Math.abs(x) > 17f || Math.abs(y) > 17f || Math.abs(z) > 17f
                ) {
                    startShark(true)
                }
            }
        }
    }

    private fun startShark(startType: Boolean) {
        // Drops calls within 500 ms of the last accepted one, so a sensor event 300 ms after a
        // shake returns here.
        if (SystemClock.elapsedRealtime() - mPreShakeTime < SHAKE_TIME_INTERVAL) return
        // Ignores shakes when the view is gone or its window lacks focus, for example while a
        // dialog from an earlier shake is on top.
        if (view == null || !requireView().hasWindowFocus()) {
            return
        }
        // The timestamp is set only after both checks pass, so rejected calls do not extend the
        // cooldown.
        mPreShakeTime = SystemClock.elapsedRealtime()
        var policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        // Below the policy's maxCount the shake goes ahead; at or over it, a confirm dialog is
        // shown instead, which only closes on the positive button.
        if (AppConfigStore.instance().getShakeCount() < policy.maxCount) {
            Analytics.track(StringDecoder.decode(if (startType) "" else ""))
            // 伴随振动
            mHandler!!.sendEmptyMessageAtTime(VIBRATE_SHAKE, 0)
            // 伴随声音
            if (AppConfigStore.instance().isSoundEnabled()) {
                mHandler!!.sendEmptyMessageAtTime(AUDIO_SHAKE, 0)
            }
            // A second vibration 500 ms later gives a double buzz.
            mHandler!!.sendEmptyMessageDelayed(VIBRATE_SHAKE, SHAKE_TIME_INTERVAL)
            showSharkAnimDialog()
        } else {
            ConfirmDialog(requireActivity()).apply {
                setPositiveListener { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()
        }
    }

    private fun showSharkAnimDialog() {
        val sharkAnimDialog = SharkAnimDialog(requireActivity())
        // The red packet opens only once the animation dialog is dismissed, marked as a shake
        // open.
        sharkAnimDialog.setOnDismissListener {
            showRedPkg(true)
        }
        sharkAnimDialog.show()
    }

    private fun showRedPkg(isShakeOpen: Boolean) {
        val data = PrizeRandom.nextInt()
        // The location tag is chosen by isShakeOpen and appended to a decoded prefix before being
        // passed to the dialog.
        val locationType = StringDecoder.decode(if (isShakeOpen) "" else "")
        val redPkgDialog = CommonRedPacketLoadingDialog.newInstance(data, 0L, StringDecoder.decode("") + locationType)
        // The callback carries isShakeOpen, so completion either advances the shake count and
        // progress or resets progress.
        redPkgDialog.setCommonRedPkgListener(SharkRedPkgCallback(isShakeOpen, this))
        // Skipped when the fragment is detached, because there is then no activity to show the
        // dialog on.
        if (activity != null) {
            redPkgDialog.show(activity!!.supportFragmentManager, "${System.currentTimeMillis()}")
        }
    }


    /**
     * Internal so that SharkRedPkgCallback can call it after a red packet completes.
     */
    internal fun updateMorePrize() {
        if (isNewIntoPage) {
            isNewIntoPage = false
            morePrizeProgress = AppConfigStore.instance().getMorePrize()
        }
        // For example, progress 0 shows 2 still needed, and progress 2 gives 0, which selects the
        // open state.
        needCount = needTotalCount - morePrizeProgress // 计算需要领取几次红包

        // Writes progress back on every call, so increments made by the callback are persisted.
        AppConfigStore.instance().setMorePrize(morePrizeProgress)
        // With needTotalCount at 2, the two conditions are equivalent.
        if (needCount == 0 && morePrizeProgress == 2) { // 需求领取红包次数为0,开始播放引导开启动画
            binding!!.ivSharkMorePrize.visibility = View.GONE
            binding!!.tvSharkMorePrizeTipsOne.visibility = View.GONE
            binding!!.tvSharkMorePrizeTipsNumber.visibility = View.GONE
            binding!!.tvSharkMorePrizeTipsTwo.text = getString(R.string.shark_more_prize_to_open)
            binding!!.lavSharkMorePrizeOpen.visibility = View.VISIBLE
            binding!!.lavSharkMorePrizeOpen.playAnimation()
            // Tapping the animation opens a non-shake red packet, whose completion resets progress
            // to 0.
            binding!!.lavSharkMorePrizeOpen.setOnClickListener {
                Analytics.track(StringDecoder.decode(""))
                showRedPkg(false)
            }
        } else { // 继续引导领取红包
            binding!!.tvSharkMorePrizeTipsNumber.text = "$needCount"
            binding!!.tvSharkMorePrizeTipsTwo.text =
                getString(R.string.shark_more_prize_tip_two, morePrizeProgress, needTotalCount)
            binding!!.tvSharkMorePrizeTipsOne.visibility = View.VISIBLE
            binding!!.tvSharkMorePrizeTipsNumber.visibility = View.VISIBLE
            binding!!.ivSharkMorePrize.visibility = View.VISIBLE
            binding!!.lavSharkMorePrizeOpen.visibility = View.GONE
            // Stops an animation left running from an earlier open state.
            binding!!.lavSharkMorePrizeOpen.cancelAnimation()
        }
    }
}
