/*
 * Hosts the main tabbed screen: a RadioGroup whose checked button's tag selects a page of a
 * non-swipeable ViewPager2. EventBus handlers switch tabs, show interstitials or dialogs, or
 * finish the activity. onCreate sets the session ad and risk flags from the policy and the ad init
 * result before initView runs, then starts analytics, sync and the notification channel. Back
 * presses compare against two timestamps, lastClickBackTime for double-press exit and
 * lastAdShowTime, which the interstitial callbacks update. startGuideQuestionRedPacket plays a
 * Lottie overlay that GuideAnimatorListener hides when the animation ends.
 */
package com.pelvivel.superpower.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.RadioButton
import androidx.core.app.NotificationManagerCompat
import com.ad.FLAdLoader
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityMainBinding
import com.pelvivel.superpower.ui.adapter.page.MainPageAdapter
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketChargeDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketOpenDialog
import com.luck.arrive.walkon.ActivityBridge
import com.luck.arrive.walkon.AdCallback
import com.luck.arrive.walkon.AdInfo
import com.luck.arrive.walkon.AdListenerAdapter
import com.luck.arrive.walkon.AdListenerDefaults
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DestroyAccountEvent
import com.luck.arrive.walkon.DeviceInfo3
import com.luck.arrive.walkon.ExitLoginEvent
import com.luck.arrive.walkon.InitResult
import com.luck.arrive.walkon.LaunchState
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.ShortcutHelper
import com.luck.arrive.walkon.ShowInteractionAdEvent
import com.luck.arrive.walkon.ShowLevelDialogEvent
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.SwitchToHomeCashEvent
import com.luck.arrive.walkon.SwitchToHomeEvent
import com.luck.arrive.walkon.SyncManager
import com.luck.arrive.walkon.bindLifecycle
import com.luck.arrive.walkon.makeVisible
import com.luck.arrive.walkon.setupStatusBar
import com.luck.arrive.walkon.showToast
import java.util.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
@BindStatusBar
open class MainActivity : BaseActivity() {
    /**
     * Inflated on first access. onCreate touches it first through setContentView, so every view
     * reference uses that one instance.
     */
    private val bindingDelegate = lazy{ ActivityMainBinding.inflate(layoutInflater) }
    private val binding by bindingDelegate

    /**
     * Created lazily with this activity's fragment manager and lifecycle. initView reads its
     * itemCount before attaching it.
     */
    private val mPageAdapterDelegate = lazy { MainPageAdapter(supportFragmentManager,lifecycle) }
    private val mPageAdapter: MainPageAdapter by mPageAdapterDelegate

    /**
     * Index of the selected tab and pager page, parsed from the checked RadioButton's tag.
     * switchToHome and switchToQuestion set it directly to 0 and 1.
     */
    var position = 0
    // 上次返回按键点击时间
    private var lastClickBackTime: Long = 0
    /**
     * Set on interstitial show, close or error. A back press within 5000 ms of it exits at once
     * instead of showing another ad.
     */
    private var lastAdShowTime: Long = 0

    // 配置通知
    private fun createNotificationChannel() {
        val notificationCompat = NotificationManagerCompat.from(SuperPowerApplication.getInstance())
        // Channels exist only from API 26, so on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val mChannel = NotificationChannel(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            // A null sound keeps the channel silent even though it is marked IMPORTANCE_HIGH.
            mChannel.setSound(null, null)
            notificationCompat.createNotificationChannel(mChannel)
        }
    }

    /**
     * Makes sure back presses request the shortcut at most once per activity instance.
     */
    private var hasShowCreateShortCut:Boolean = false

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.rbRedpkg.text = StringDecoder.decode("")
        binding.tabCash.text = StringDecoder.decode("")
        // 不支持手动滑动
        binding.mainViewPager.isUserInputEnabled = false
        // Setting the limit to the page count keeps every page inside the offscreen window, so
        // setCurrentItem switches between pages that are already built.
        binding.mainViewPager.offscreenPageLimit = mPageAdapter.itemCount
        binding.mainViewPager.adapter = mPageAdapter
        (binding.radioGroup.getChildAt(0) as RadioButton).isChecked = true
        // Each tab button needs an Int tag. A missing tag turns into the text "null", and toInt
        // then throws. The listener also runs when switchToHome or switchToQuestion check a button
        // that is not yet checked.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            position = binding.radioGroup.findViewById<RadioButton>(checkedId)!!.tag.toString()
                .toInt()
            // Positions 0 to 3 each get their own label, and any other position falls to the else
            // label.
            Analytics.logEvent(StringDecoder.decode(""), StringDecoder.decode(""), when (position) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    2 -> StringDecoder.decode("")
                    3 -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                })
            binding.mainViewPager.setCurrentItem(position, false)
            // Every tab change also asks the ad loader to show, with no callback.
            FLAdLoader.show(this@MainActivity, StringDecoder.decode(""), null)
            // Updated only here, so it follows the checked tab, including changes made by
            // switchToHome and switchToQuestion.
            SuperPowerApplication.thirdTabSelected = position == 2
        }
        if (SessionStore.isRedPkgRisk()) {
            // nextInt(100) yields 0–99, so each initView in the risk case adds 200 to 299 points.
            // For example, 1000 becomes a value from 1200 to 1299.
            val points = AppConfigStore.getInstance().getPoints() + Random().nextInt(100) + 200
            AppConfigStore.getInstance().setPoints(points)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 显示插屏广告
    fun showInteractionAd(e: ShowInteractionAdEvent) {
        // Shows on the activity held by nonSceneActivity, not necessarily this one. If that
        // reference is null or cleared, nothing is shown.
        SuperPowerApplication.nonSceneActivity?.get()?.let { activity -> showInterstitialAd(activity) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLevelDialog(event: ShowLevelDialogEvent) {
    }

    private fun showCashDialog(type: Int) {
        // Types 0 and 1 have their own amount text, and any other type uses the else text. This
        // class only passes 0. The amount is appended to a decoded prefix.
        val rewardAmount = when (type) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val fragment: CommonRedPacketOpenDialog =
            CommonRedPacketOpenDialog.Companion.newInstance(RedPacketConfig.getDefault(), StringDecoder.decode("") + rewardAmount)
        fragment.setCommonRedPkgListener(object : AdListenerAdapter() {
            override fun onVerified() {
                AdListenerDefaults.onVerified(this)
            }

            override fun onFinished() { // 弹了充电红包
                AdListenerDefaults.onFinished(this)
                // After the default handling, the charge dialog follows the open dialog.
                showChargingDialog()
            }

            override fun onCancel() {}
            override fun onComplete() {}
        })
        // The tag comes from the current time, so each show gets a distinct fragment tag.
        fragment.show(supportFragmentManager, System.currentTimeMillis().toString())
    }

    private fun showChargingDialog() {
        // Sign-in takes priority. When it is needed it is shown instead, and this call opens no
        // charge dialog.
        if (MessageHelper.needShowSignIn()) {
            MessageHelper.showSignIn(this@MainActivity, null)
            return
        }
        val fragment: CommonRedPacketChargeDialog =
            CommonRedPacketChargeDialog.Companion.newInstance(RedPacketConfig.getDefault(), StringDecoder.decode(""), StringDecoder.decode(""))
        fragment.setCommonRedPkgListener(RedPacketChargeListener())
        fragment.show(supportFragmentManager, System.currentTimeMillis().toString())
    }

    /**
     * 显示插屏广告
     *
     */
    private fun showInterstitialAd(activity: Activity) {
        // Show, close and error each reset lastAdShowTime, so any outcome restarts the 5000 ms
        // window checked in onBackPressed.
        FLAdLoader.show(activity, StringDecoder.decode(""), object : AdCallback() {
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                lastAdShowTime = System.currentTimeMillis()
            }

            override fun onAdShow(adInfo: AdInfo?) {
                super.onAdShow(adInfo)
                lastAdShowTime = System.currentTimeMillis()
                // The toast appears only on an actual show, not on close or error.
                SuperPowerApplication.getInstance().showToast(
                    getString(R.string.activity_main_exit_ad_attention)
                )
            }

            override fun onAdClick() {
                super.onAdClick()
            }

            override fun onAdError(adInfo: AdInfo?) {
                super.onAdError(adInfo)
                lastAdShowTime = System.currentTimeMillis()
            }
        })
    }

    @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
    fun isShowGameQuestion(): Boolean {
        // Page 1 is the question page, the same index that switchToQuestion selects.
        return binding.mainViewPager.currentItem == 1
    }

    private var tabCheckCount = 0
    fun switchToQuestion() {
        position = 1
        (binding.radioGroup.getChildAt(position) as RadioButton).isChecked = true
        // If the button was not already checked, checking it fires the group listener, which also
        // sets the page, logs and shows an ad. This call covers the case where it was already
        // checked.
        binding.mainViewPager.setCurrentItem(position, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchToHomeFragment(e: SwitchToHomeCashEvent) {
        switchToHome()
        binding.pbLoadingSuperLayout.visibility = View.VISIBLE
        // The loading overlay stays for 2000 ms, then is hidden and the type-0 cash dialog opens.
        binding.pbLoadingSuper.postDelayed({
            binding.pbLoadingSuperLayout.visibility = View.GONE
            showCashDialog(0)
        }, 2000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchToHomeFragment(e: SwitchToHomeEvent) {
        switchToHome()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitLogin(event: ExitLoginEvent) {
        // Logout and account removal both only close this activity.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDestroyAccount(event: DestroyAccountEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ActivityBridge.initialize()
        setupStatusBar(true)
        // Read once here and used after the branch to set autoStart.
        val configRemote = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        // In the risk case, ads are flagged off, the launch counters are reset, and channelName is
        // filled only if it is still empty, so later launches keep the first value.
        if (SessionStore.isRedPkgRisk()) {//红包
            SessionStore.isAdsLoaded = false
            SessionStore.launchCount = 0
            SessionStore.lastLaunchTime = System.currentTimeMillis()
            if (SessionStore.channelName.isEmpty()) {
                @SuppressLint("HardwareIds") var channel = Settings.Secure.getString(
                    baseContext.contentResolver, StringDecoder.decode("")
                )
                // The value is cut to its first 8 characters. A 16-character value keeps 8, and
                // values of 8 or fewer are stored whole.
                if (channel.length > 8) {
                    channel = channel.substring(0, 8)
                }
                SessionStore.channelName = channel
            }
        } else {
            // Outside the risk case, Y turns ads off and UNKNOWN copies the policy's adEnabled
            // when a policy exists, otherwise leaving the flag unchanged. Any other result turns
            // ads on.
            when (AdManager.getInstance().getInitResult()) {
                InitResult.Y -> {
                    SessionStore.isAdsLoaded = false
                }
                InitResult.UNKNOWN -> {
                    PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
                        ?.let { SessionStore.isAdsLoaded = it.adEnabled }
                }
                else -> {
                    SessionStore.isAdsLoaded = true
                }
            }
        }
        // Set in both branches, as the inverse of the policy's autoStartDisabled.
        SessionStore.autoStart = !configRemote.autoStartDisabled
        // Runs after the session flags are set, so its risk check sees this launch's state.
        initView()
        Analytics.initialize()
        Analytics.reportStartup()
        SyncManager.getInstance().start()
        createNotificationChannel()
        val isNotificationEnabled =
            NotificationManagerCompat.from(SuperPowerApplication.getInstance())
                .areNotificationsEnabled()
        // The enabled state is logged as the text "true" or "false".
        Analytics.logEvent(StringDecoder.decode(""), "$isNotificationEnabled", StringDecoder.decode(""))
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance(applicationContext).onAppResume()
        Analytics.getInstance(applicationContext).flush()
        LaunchState.isPending = false
    }

    /**
     * 双击退出函数
     */ // 记录按下退出的时间
    @SuppressLint("ShowToast")
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Without privacy consent, the first press shows a toast and a second press within 2000 ms
        // exits. With consent, a press more than 2000 ms after the previous one and more than 5000
        // ms after the last ad event asks once for a shortcut, when the ROM check and pin state
        // allow, and otherwise shows an interstitial. Any other press exits. For example, with no
        // recent ad, presses at 0 ms and 1500 ms first prompt, then exit.
        if (SuperPowerApplication.isPrivacyAllowed()) {
            if (currentTimeMillis - lastClickBackTime > 2000 && currentTimeMillis - lastAdShowTime > 5000) {
                if (!DeviceInfo3.isRomTypeN() && !ShortcutHelper.isShortcutPinned(this) && !hasShowCreateShortCut) {
                    hasShowCreateShortCut = true
                    ShortcutHelper.requestPinShortcut()
                } else {
                    showInterstitialAd(this)
                }
            } else {
                super.onBackPressed()
            }
        } else {
            if (currentTimeMillis - lastClickBackTime > 2000) {
                SuperPowerApplication.getInstance().showToast(
                    getString(R.string.activity_main_exit_ad_attention)
                )
            } else {
                super.onBackPressed()
            }
        }
        // Updated on every press, whichever branch ran, so the 2000 ms window always counts from
        // the latest press.
        lastClickBackTime = currentTimeMillis
    }

    private fun switchToHome() {
        // Mirrors switchToQuestion for tab 0, including the listener firing when the button was
        // not already checked.
        position = 0
        (binding.radioGroup.getChildAt(0) as RadioButton).isChecked = true
        binding.mainViewPager.setCurrentItem(position, false)
    }

    @SuppressLint("SetTextI18n")
    fun startGuideQuestionRedPacket(
        startAction: Function0<Unit> ?= null,
        resumeAction: Function0<Unit> ?= null,
        pauseAction: Function0<Unit> ?= null,
        cancelAction: Function0<Unit> ?= null,
        endAction: Function0<Unit> ?= null
    ) {
        // The overlay must be visible before playback, because GuideAnimatorListener hides it and
        // fires endAction only while it is visible.
        binding.layoutQuestionGuideRedPacket.apply { makeVisible() }
        binding.lottieGuideRedPacket.apply { bindLifecycle(this@MainActivity) }
        // Each call adds a new listener and keeps the earlier ones. Their start, pause, resume and
        // cancel lambdas also run on later plays, but only the first listener to see the layout
        // visible hides it and runs its end lambda.
        binding.lottieGuideRedPacket.addAnimatorListener(
            GuideAnimatorListener(
                startAction,
                resumeAction,
                pauseAction,
                cancelAction,
                binding,
                endAction
            )
        )
        binding.lottieGuideRedPacket.playAnimation()
    }

}
