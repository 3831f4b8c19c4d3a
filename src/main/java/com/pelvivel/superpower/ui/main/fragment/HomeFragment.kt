/*
 * Runs the home screen: it gates startup on a permission flow, wires click handlers that open
 * red-packet, charge, loading, withdrawal and sign-in dialogs or launch activities, and keeps
 * looping background music and animations running. getPermission checks a step-sensor preset and
 * then a common preset, asking for each at most once per 24 hours. Only after both are granted or
 * skipped does it set isRequestPermission and schedule showDialog, which chooses a new-user, scene
 * or common dialog. EventBus subscribers refresh the top-bar amount, banner and data when events
 * are posted elsewhere. mediaPlayer is created in onCreate, paused and resumed with the lifecycle,
 * and released in onDestroy.
 */
package com.pelvivel.superpower.ui.main.fragment

import org.greenrobot.eventbus.EventBus
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import android.widget.Toast

import com.aries.ui.view.radius.RadiusTextView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.FragmentHomeBinding
import com.pelvivel.superpower.ui.activity.CNDCGJRedPkgRainActivity
import com.pelvivel.superpower.ui.activity.CNDCGJSharkActivity
import com.pelvivel.superpower.ui.dialog.LavLargeRedPacketDialog
import com.pelvivel.superpower.ui.dialog.OpenNotificationDialog
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketChargeDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketOpenDialog
import com.pelvivel.superpower.ui.main.MainActivity
import com.pelvivel.superpower.utils.HeartBeatAnimatorUtils
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.ActivityBridge
import com.luck.arrive.walkon.ActivityPermissionPreset
import com.luck.arrive.walkon.AdBoxWithdrawEvent
import com.luck.arrive.walkon.AlipayConfigManager
import com.luck.arrive.walkon.AmountFormatter
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.AppCashUpdateEvent
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.CommonPermissionPreset
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.DateUtils
import com.luck.arrive.walkon.ErrorInfo
import com.luck.arrive.walkon.EventBus2
import com.luck.arrive.walkon.ImageLoader
import com.luck.arrive.walkon.ImageOptions
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.NewUserPrizeDialog
import com.luck.arrive.walkon.PermissionHelper
import com.luck.arrive.walkon.PermissionPreset
import com.luck.arrive.walkon.PermissionUpdateEvent
import com.luck.arrive.walkon.PlaceholderHolder
import com.luck.arrive.walkon.RedPacketFlyAnimEndEvent
import com.luck.arrive.walkon.RedPkgUpdateEvent
import com.luck.arrive.walkon.RefreshBottomTaskProgressEvent
import com.luck.arrive.walkon.RefreshTotalNumberEvent
import com.luck.arrive.walkon.ResourceSignature
import com.luck.arrive.walkon.ScheduledTaskEvent
import com.luck.arrive.walkon.ScreenTracker
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.SyncManager
import com.luck.arrive.walkon.TrTrainHelper
import com.luck.arrive.walkon.TrainProgressNotifier
import com.luck.arrive.walkon.UserInfoResult
import com.luck.arrive.walkon.UserRedPkgReduceEvent
import com.luck.arrive.walkon.ViewDrawableHelper
import com.luck.arrive.walkon.ViewVisibility
import com.luck.arrive.walkon.WidgetHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Its state flags are shared between lifecycle callbacks, the window-focus listener and the
 * EventBus handlers. All handlers are declared with ThreadMode.MAIN, so they run on the main
 * thread alongside the view code.
 */
@BindEventBus
@BindStatusBar
class HomeFragment : BaseFragment() {

    /**
     * Consumed at most once. Whichever of onResume or the window-focus listener first sees focus
     * together with MainActivity position 0 runs it and sets it to null.
     */
    private var guideRunnable: Runnable? = null

    /**
     * Kept so that onDestroyView can unregister the same instance that
     * registerTrainProgressListener passed to register.
     */
    private var trainProgressListener: TrainProgressNotifier.Listener? = null

    /**
     * Assigned in initView. onDestroy checks isInitialized because the fragment can be destroyed
     * without initView ever having run.
     */
    private lateinit var rotationAnimator: ObjectAnimator

    /**
     * Starts true, so music begins in onCreate. The ivHomeBgVoice click toggles it, and onPause
     * and onResume only pause or restart the player while it is true.
     */
    private var homeBgVoiceSw = true

    /**
     * Set to false while a permission request is pending and true only when getPermission reaches
     * its final branch. showDialog does nothing while it is false.
     */
    private var isRequestPermission = false

    /**
     * True between onResume and onPause.
     */
    private var isShowForUser = false

    /**
     * Defaults to true, so onResume can run guideRunnable before any focus callback has arrived.
     * After that, the listener registered in onCreate keeps it updated.
     */
    private var isWindowHasFocus = true
    /**
     * Stays null if MediaPlayer.create fails and is set back to null in onDestroy, so every use
     * goes through ?.
     */
    private var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms. This is the minimum gap between two requests for
         * the same permission preset.
         */
        const val H_24_MS = 86400000L

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
    /**
     * Assigned in onCreateView. onDateChangeEvent checks isInitialized because that event can
     * arrive before the view exists.
     */
    private lateinit var binding: FragmentHomeBinding

    /**
     * Both callbacks are empty, so the outcome of the config request is not handled in this class.
     */
    private fun getAlipayConfig() {
        AlipayConfigManager.requestConfig({ }, { })
    }

    /**
     * Re-entrant. Each request's onGranted and onDenied post a fresh call to getPermission on the
     * root view, so the checks start again from the top after every answer. The ask time for that
     * preset has just been saved, so on the second pass its expiry test fails. Control then moves
     * on to the next preset or to the final branch. For example, if the step preset is asked at
     * time T and denied, the retry at T plus a few ms sees an elapsed time far below 86,400,000
     * and skips the step preset. When isRedPkgRisk is true, both presets are skipped.
     */
    private fun getPermission() {
        if (!SessionStore.isRedPkgRisk()) {
            val stepPermissionAskTime: Long = AppConfigStore.getInstance().getStepPermissionAskTime()
            // Whether more than one day has passed since the step preset was last asked for.
            val stepPermissionExpired: Boolean = System.currentTimeMillis() - stepPermissionAskTime > H_24_MS
            val sensorManager = SuperPowerApplication.getInstance()
                .getSystemService(StringDecoder.decode("")) as SensorManager
            // The step preset is considered only when the device reports a step-detector sensor
            // and the API level is at least Q (29).
            if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val stepPreset: PermissionPreset = ActivityPermissionPreset
                if (!PermissionHelper.isGranted(SuperPowerApplication.getInstance(), *stepPreset.getPermissions()) && stepPermissionExpired) {
                    // The ask time is saved before the request, which is what makes the re-entrant
                    // call skip this branch.
                    AppConfigStore.getInstance().saveStepPermissionAskTime()
                    ViewVisibility.setVisible(binding.cvPermissionTip, true)
                    binding.tvPermissionTitle.text =
                            stepPreset.getTitle()
                    binding.tvPermissionTip.text =
                            stepPreset.getTip()
                    isRequestPermission = false
                    // The request text joins the preset's title and tip with a decoded separator.
                    // Both outcomes re-enter getPermission on the next UI loop rather than
                    // recursing directly inside the callback.
                    PermissionHelper.request(
                        this,
                        stepPreset.getTitle() +
                                StringDecoder.decode("") + stepPreset.getTip(),
                        stepPreset.getDescription(),
                        *stepPreset.getPermissions(),
                        onGranted = {
                            binding.root.post {
                                getPermission()
                            }
                        },
                        onDenied = {
                            binding.root.post {
                                getPermission()
                            }
                        }
                    )
                    // This pass ends here. The common preset and the dialog flow wait for the
                    // posted re-entry.
                    return
                }
            }
            // The second stage. It is reached when the step preset does not apply, is already
            // granted, or was asked for within the last 24 hours.
            val permissionAskTime: Long = AppConfigStore.getInstance().getPermissionAskTime()
            val permissionExpired: Boolean = System.currentTimeMillis() - permissionAskTime > H_24_MS
            val commonPreset: PermissionPreset = CommonPermissionPreset
            // Follows the same pattern as the step preset: it is asked for only when ungranted and
            // at least a day has passed, with the time saved first so that the re-entry falls
            // through.
            if (!PermissionHelper.isGranted(SuperPowerApplication.getInstance(), *commonPreset.getPermissions()) && permissionExpired) {
                AppConfigStore.getInstance().savePermissionAskTime()
                binding.tvPermissionTitle.text =
                        commonPreset.getTitle()
                binding.tvPermissionTip.text =
                        commonPreset.getTip()
                ViewVisibility.setVisible(binding.cvPermissionTip, true)
                isRequestPermission = false
                PermissionHelper.request(
                    this,
                    commonPreset.getTitle() +
                            StringDecoder.decode("") + commonPreset.getTip(),
                    commonPreset.getDescription(),
                    *commonPreset.getPermissions(),
                    onGranted = {
                        binding.root.post {
                            getPermission()
                        }
                    },
                    onDenied = {
                        binding.root.post {
                            getPermission()
                        }
                    }
                )
                return
            }
        }
        // Reached when isRedPkgRisk is true or when neither preset is due. It hides the tip card,
        // marks the flow done, queues showDialog 100 ms later on goldText, and posts
        // PermissionUpdateEvent on the default EventBus.
        ViewVisibility.setVisible(binding.cvPermissionTip, false)
        isRequestPermission = true
        binding.goldText.postDelayed({ showDialog() }, 100L)
        EventBus.getDefault().post(PermissionUpdateEvent())
    }

    /**
     * Does nothing while detached (activity is null). Tagging with the current time gives each
     * shown dialog its own tag.
     */
    private fun goWithdrawal() {
        activity?.run {
            val dialog: AdBoxWithdrawDialog = AdBoxWithdrawDialog.newInstance()
            dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * When sign-in is still required, the sign-in prompt is shown instead of the charge dialog and
     * no follow-up callback is passed.
     */
    private fun showChargingDialog() {
        activity?.run {
            when {
                MessageHelper.needShowSignIn() -> MessageHelper.showSignIn(this, null)
                else -> {
                    val dialog: CommonRedPacketChargeDialog = CommonRedPacketChargeDialog.newInstance(
                        RedPacketConfig.getDefault(),
                        StringDecoder.decode(""), StringDecoder.decode("")
                    )
                    dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                }
            }
        }
    }

    /**
     * Shows min(current, max). For example, with current 12 and max 8 the bar is full and the text
     * reads "8/8". With current 3 it reads "3/8".
     */
    private fun refreshTrainProgress() {
        with(binding) {
            progressMax8.max = TrTrainHelper.getMax()
            val progress: Int = if (TrTrainHelper.getCurrent() < TrTrainHelper.getMax()) {
                TrTrainHelper.getCurrent()
            } else {
                TrTrainHelper.getMax()
            }
            progressMax8.progress = progress
            tvTrainProgress.text =
                    "$progress/${TrTrainHelper.getMax()}"
        }
    }

    /**
     * The listener is stored through also before register returns, so onDestroyView always has the
     * instance to remove.
     */
    private fun registerTrainProgressListener() {
        TrainProgressNotifier.Listener.register(object : TrainProgressNotifier.Listener {
            override fun onProgressChanged() {
                refreshTrainProgress()
            }
        }.also { trainProgressListener = it })
    }

    /**
     * Both branches format the same SessionStore.maxAdWaitTime value. With isAnim true, the old
     * and new text are handed to setContent instead of the text being assigned directly.
     */
    private fun setTopBarRedPackets(isAnim: Boolean) {
        if (isAnim) {
            val oldText = binding.include.tvRedPacketsCash.text.toString()
            binding.include.tvRedPacketsCash.setContent(oldText, AmountFormatter.format(SessionStore.maxAdWaitTime, 10000L))
        } else {
            binding.include.tvRedPacketsCash.text =
                    AmountFormatter.format(SessionStore.maxAdWaitTime, 10000L)
        }
    }

    /**
     * This listener's onCharge only calls super, so unlike the redPkg4 or redPacketView dialogs,
     * charging here does not open the charge dialog.
     */
    private fun showCashRedPacket() {
        activity?.run {
            val dialog: CommonRedPacketOpenDialog = CommonRedPacketOpenDialog.newInstance(
                RedPacketConfig.getDefault(),
                StringDecoder.decode("")
            )
            dialog.setCommonRedPkgListener(object : RedPacketListener {
                override fun onCharge() {
                    super.onCharge()
                }
            })
            dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    /**
     * Acts only after the permission flow has finished. A new user first loads a UserInfoResult,
     * which is copied into SessionStore and AppConfigStore and shown in the top bar. isNewUser is
     * then read again to choose between the new-user and common dialog. A failed load falls back
     * to the common dialog. A returning user gets a scene from the launch intent if one matches,
     * and the common dialog otherwise.
     */
    private fun showDialog() {
        if (isRequestPermission) {
            if (AppConfigStore.getInstance().isNewUser()) {
                EventBus2.load(object :
                    Callback<UserInfoResult> {
                    override fun onSuccess(result: UserInfoResult) {
                        SessionStore.lastSyncTime = result.lastSyncTime
                        SessionStore.maxAdWaitTime = result.maxAdWaitTime
                        SessionStore.deviceToken = result.deviceId.toString()
                        AppConfigStore.getInstance().setRewardEnabled(result.rewardEnabled)
                        // The reward time is stored only when rewards are enabled and is forced to
                        // 0L otherwise, so a stale time never survives a disable.
                        if (result.rewardEnabled) {
                            AppConfigStore.getInstance().setRewardTime(result.rewardTime)
                        } else {
                            AppConfigStore.getInstance().setRewardTime(0L)
                        }
                        binding.include.tvRedPacketsCash.text =
                                AmountFormatter.format(SessionStore.maxAdWaitTime, 10000L)
                        if (AppConfigStore.getInstance().isNewUser()) {
                            showNewUserDialog()
                        } else {
                            showCommonDialog()
                        }
                    }

                    override fun onError(error: ErrorInfo) {
                        showCommonDialog()
                    }

                    override fun onMessage(message: String) {
                    }
                })
            } else {
                if (!showScene()) {
                    showCommonDialog()
                }
            }
        }
    }

    /**
     * Tied to the view lifecycle rather than the fragment's own lifecycle.
     */
    private fun showHeartBeatAnimator() {
        HeartBeatAnimatorUtils(viewLifecycleOwner.lifecycle)
            .startAnimator(binding.goldText)
    }

    /**
     * Opens the dialog or page that the launching intent asks for; returns false if there is none.
     */
    private fun showScene(): Boolean {
        val hostActivity = activity ?: return false
        // When the launch intent has no such extra, a decoded default is used as the scene.
        val scene: String = hostActivity.intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        // Kotlin checks the when branches in order. The first four keys share the loading dialog
        // with rewardAmount(0), a later key opens withdrawal, and any other value returns false.
        when (scene) {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("") -> {
                val dialog: CommonRedPacketLoadingDialog = CommonRedPacketLoadingDialog.newInstance(
                    RedPacketConfig.getDefault(),
                    RedPacketConfig.rewardAmount(0), StringDecoder.decode("")
                )
                dialog.show(hostActivity.supportFragmentManager, System.currentTimeMillis().toString())
            }

            StringDecoder.decode("") -> {
                goWithdrawal()
            }

            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Exactly one of clTrainRed and clNewWithdraw is shown, chosen by SessionStore.isDarkMode. The
     * branches use hide and gone respectively on the view they remove.
     */
    private fun switchBanner() {
        with(binding) {
            if (SessionStore.isDarkMode) {
                ViewVisibility.hide(clNewWithdraw)
                ViewVisibility.show(clTrainRed)
            } else {
                ViewVisibility.gone(clTrainRed)
                ViewVisibility.show(clNewWithdraw)
            }
        }
    }

    /**
     * Only refreshes the top-bar amount without animation. initView and the user-red-packet and
     * date events call it again.
     */
    override fun initData() {
        super.initData()
        setTopBarRedPackets(false)
    }

    /**
     * The permission flow starts first, so showDialog is queued before the rest of the view is
     * wired. The other setup steps do not depend on its outcome.
     */
    override fun initView() {
        super.initView()
        getPermission()
        showHeartBeatAnimator()
        initData()
        getAlipayConfig()
        binding.tvLargeTip.text = StringDecoder.decode("")
        binding.stepDesc.text = StringDecoder.decode("")
        binding.tvNewWithdraw.text = StringDecoder.decode("")
        binding.tvShark1.text = StringDecoder.decode("")
        binding.tvRed1.text = StringDecoder.decode("")
        // The selected state of the icon mirrors homeBgVoiceSw, both initially and after every
        // toggle.
        binding.include.ivHomeBgVoice.isSelected = homeBgVoiceSw
        binding.include.tvWithdraw.text = StringDecoder.decode("")
        binding.include.ivHomeBgVoice.setOnClickListener {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            homeBgVoiceSw = !homeBgVoiceSw
            binding.include.ivHomeBgVoice.isSelected = homeBgVoiceSw
            if (homeBgVoiceSw) mediaPlayer?.start() else mediaPlayer?.pause()
        }
        // When the view already holds a drawable, it is passed as the placeholder. The signature
        // is keyed by the resource id.
        binding.stepAnim.apply {
            val placeholder = ViewDrawableHelper.getCurrentDrawable(this)
            val request = ImageLoader.get(context)
                .load(R.drawable.step_anim)
                .apply(ImageOptions())
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            request.signature(ResourceSignature(R.drawable.step_anim))
                .into(this)
        }
        // Read from AppConfigStore, which onCreate resets to 0 on a new day.
        binding.step.text = AppConfigStore.getInstance().getStepCount().toString()
        // The shake task is started in SyncManager before CNDCGJSharkActivity is launched. The
        // red-packet rain handler below follows the same order.
        binding.shakeLayout.setOnClickListener {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            SyncManager.getInstance().startSharkTask()
            activity?.apply {
                startActivity(
                    Intent(
                        this,
                        CNDCGJSharkActivity::class.java
                    )
                )
            }
        }
        binding.redPacketRainLayout.setOnClickListener {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            SyncManager.getInstance().startRedPkgRainTask()
            activity?.apply {
                startActivity(
                    Intent(
                        this,
                        CNDCGJRedPkgRainActivity::class.java
                    )
                )
            }
        }
        // An array of a single view, so the loop gives tvWithdraw one shared handler.
        arrayOf<RadiusTextView>(
            binding.include.tvWithdraw
        ).forEach { view ->
            view.setOnClickListener {
                Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                goWithdrawal()
            }
        }
        // Each red-packet view receives the view lifecycle before its animation or countdown is
        // used.
        binding.redPacketView.bindLifecycle(viewLifecycleOwner.lifecycle)
        binding.redPkg1.bindLifecycle(viewLifecycleOwner.lifecycle)
        binding.redPkg2.bindLifecycle(viewLifecycleOwner.lifecycle)
        binding.redPkg3.bindLifecycle(viewLifecycleOwner.lifecycle)
        ViewVisibility.setVisible(binding.redPacketView, true)
        binding.redPkg4.playAnimation()
        // On charge, this dialog chains into showChargingDialog.
        binding.redPkg4.setOnClickListener {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            activity?.apply {
                val dialog: CommonRedPacketOpenDialog = CommonRedPacketOpenDialog.newInstance(
                    RedPacketConfig.getDefault(),
                    StringDecoder.decode("")
                )
                dialog.setCommonRedPkgListener(object :
                    RedPacketListener {
                    override fun onCharge() {
                        super.onCharge()
                        showChargingDialog()
                    }
                })
                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        // The view is hidden while its dialog is open and shown again on cancel or complete.
        binding.redPacketView.setOnClickListener {
            ViewVisibility.setVisible(binding.redPacketView, false)
            activity?.apply {
                val dialog: CommonRedPacketOpenDialog = CommonRedPacketOpenDialog.newInstance(
                    RedPacketConfig.getDefault(),
                    StringDecoder.decode("")
                )
                dialog.setCommonRedPkgListener(object : RedPacketListener {
                    override fun onShow() {
                        super.onShow()
                    }

                    override fun onCharge() {
                        super.onCharge()
                        showChargingDialog()
                    }

                    override fun onCancel() {
                        ViewVisibility.setVisible(binding.redPacketView, true)
                    }

                    override fun onComplete() {
                        ViewVisibility.setVisible(binding.redPacketView, true)
                    }
                })
                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        // Indexes follow the array: 0 is redPkg1, 1 is redPkg2 and 2 is redPkg3. The analytics
        // label is chosen by view id, and the action is chosen by index.
        arrayOf(binding.redPkg1, binding.redPkg2, binding.redPkg3).forEachIndexed { i, view ->
            view.setOnClickListener {
                val label: String
                when (view.id) {
                    binding.redPkg1.id -> {
                        label = StringDecoder.decode("")
                    }

                    binding.redPkg2.id -> {
                        label = StringDecoder.decode("")
                    }

                    else -> {
                        label = StringDecoder.decode("")
                    }
                }
                Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), label)
                // While a view's countdown runs, a click only shows a toast and no dialog opens.
                if (view.isCounting()) {
                    Toast.makeText(
                        SuperPowerApplication.getInstance(),
                        StringDecoder.decode(""),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    when (i) {
                        0 -> {
                            // redPkg1 opens the open dialog, starts countdown(0) when it
                            // completes, and chains into the charge dialog on charge.
                            activity?.apply {
                                val dialog: CommonRedPacketOpenDialog = CommonRedPacketOpenDialog.newInstance(
                                    RedPacketConfig.getDefault(),
                                    StringDecoder.decode("")
                                )
                                dialog.setCommonRedPkgListener(object : RedPacketListener {
                                    override fun onShow() {
                                        super.onShow()
                                    }

                                    override fun onComplete() {
                                        view.startCountdown(0)
                                    }

                                    override fun onCharge() {
                                        super.onCharge()
                                        showChargingDialog()
                                    }

                                    override fun onCancel() {
                                    }
                                })
                                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            }
                        }

                        1 -> {
                            // redPkg2 shows its loading dialog on childFragmentManager rather than
                            // the activity's manager.
                            childFragmentManager.apply {
                                val dialog: CommonRedPacketLoadingDialog = CommonRedPacketLoadingDialog.newInstance(
                                    RedPacketConfig.getDefault(),
                                    RedPacketConfig.rewardAmount(0), StringDecoder.decode("")
                                )
                                dialog.show(this, System.currentTimeMillis().toString())
                            }
                        }

                        2 -> {
                            activity?.apply {
                                // redPkg3 opens the charge dialog directly and starts countdown(1)
                                // when it completes.
                                val dialog: CommonRedPacketChargeDialog = CommonRedPacketChargeDialog.newInstance(
                                    RedPacketConfig.getDefault(),
                                    StringDecoder.decode(""), StringDecoder.decode("")
                                )
                                dialog.setCommonRedPkgListener(object : RedPacketListener {
                                    override fun onShow() {
                                        super.onShow()
                                    }

                                    override fun onComplete() {
                                        view.startCountdown(1)
                                    }

                                    override fun onCancel() {
                                    }
                                })
                                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            }
                        }

                        3 -> {
                            activity?.apply {
                                val dialog: CommonRedPacketOpenDialog = CommonRedPacketOpenDialog.newInstance(
                                    RedPacketConfig.getDefault(),
                                    StringDecoder.decode("")
                                )
                                dialog.setCommonRedPkgListener(object : RedPacketListener {
                                    override fun onShow() {
                                        super.onShow()
                                    }

                                    override fun onComplete() {
                                        view.startCountdown(0)
                                    }

                                    override fun onCharge() {
                                        super.onCharge()
                                        showChargingDialog()
                                    }

                                    override fun onCancel() {
                                    }
                                })
                                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                            }
                        }
                    }
                }
            }
        }
        // Shown on childFragmentManager, so the dialog belongs to this fragment.
        binding.goldText.setOnClickListener {
            activity?.apply {
                val dialog: CommonRedPacketLoadingDialog = CommonRedPacketLoadingDialog.newInstance(
                    RedPacketConfig.getDefault(),
                    RedPacketConfig.rewardAmount(0), StringDecoder.decode("")
                )
                dialog.show(childFragmentManager, System.currentTimeMillis().toString())
            }
        }
        binding.include.clSignIn.setOnClickListener {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            // The sign-in callback is empty, so nothing follows a sign-in started here.
            MessageHelper.showSignIn(activity) { }
        }
        binding.clNewWithdraw.setOnClickListener {
            Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            goWithdrawal()
        }
        val clLargeRedPacket = binding.clLargeRedPacket
        clLargeRedPacket.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            // Any Checkable view bypasses the time check. For clicks at 1000, 1200 and 1400 ms,
            // the second is dropped without updating the stored time. The third is then measured
            // from 1000, and 400 > 300 lets it through.
            if (currentTimeMillis - ViewVisibility.getLastClickTime(clLargeRedPacket) > 300L || clLargeRedPacket is Checkable) {
                ViewVisibility.setLastClickTime(clLargeRedPacket, currentTimeMillis)
                Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                LavLargeRedPacketDialog.newInstance(StringDecoder.decode(""))
                    .show(childFragmentManager, System.currentTimeMillis().toString())
            }
        }
        binding.clTrainRed.setOnClickListener {
            activity?.apply {
                // Unlike the other loading dialogs, this one passes 0L directly instead of
                // rewardAmount(0).
                val dialog: CommonRedPacketLoadingDialog = CommonRedPacketLoadingDialog.newInstance(
                    RedPacketConfig.getDefault(),
                    0L, StringDecoder.decode("")
                )
                dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        val clQuestion = binding.clQuestion
        clQuestion.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewVisibility.getLastClickTime(clQuestion) > 300L || clQuestion is Checkable) {
                ViewVisibility.setLastClickTime(clQuestion, currentTimeMillis)
                // The tab switch happens first and is tracked only when attached.
                if (activity != null) {
                    (activity as MainActivity).switchToQuestion()
                    Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        }
        val ivQuestionAnswer = binding.ivQuestionAnswer
        ivQuestionAnswer.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewVisibility.getLastClickTime(ivQuestionAnswer) > 300L || ivQuestionAnswer is Checkable) {
                ViewVisibility.setLastClickTime(ivQuestionAnswer, currentTimeMillis)
                if (activity != null) {
                    (activity as MainActivity).switchToQuestion()
                    Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        }
        // Animates a property of ivQuestionAnswerBg, named by a decoded string, from 0f to 360f.
        // Each cycle lasts 5000 ms at constant speed and repeats indefinitely.
        val animator = ObjectAnimator.ofFloat(
            binding.ivQuestionAnswerBg,
            StringDecoder.decode(""),
            0f,
            360f
        )
        animator.duration = 5000L
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        // Stored in the field so that onDestroy can cancel it.
        rotationAnimator = animator
        rotationAnimator.start()

        // Loaded only while a context is available. The placeholder and signature follow the same
        // pattern as stepAnim.
        context?.let { questionContext ->
            val placeholder = ViewDrawableHelper.getCurrentDrawable(binding.ivQuestionAnswer)
            val request = ImageLoader.get(questionContext)
                .load(R.drawable.ic_question_answer_96)
                .apply(ImageOptions())
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            request.signature(ResourceSignature(R.drawable.ic_question_answer_96))
                .into(binding.ivQuestionAnswer)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppCashUpdateEvent(event: AppCashUpdateEvent) {
    }

    /**
     * Refreshes the top-bar amount with the old-to-new setContent path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPkgUpdateEvent(event: RedPkgUpdateEvent) {
        setTopBarRedPackets(true)
    }

    /**
     * Re-applies the dark-mode banner choice when progress is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshBottomTaskProgress(event: RefreshBottomTaskProgressEvent) {
        switchBanner()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRedPkgReduceEvent(event: UserRedPkgReduceEvent) {
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateChangeEvent(event: DateChangeEvent) {
        // Guards against the event arriving before onCreateView has assigned binding.
        if (::binding.isInitialized) {
            initData()
        }
    }

    /**
     * Runs the daily reset once per day, as judged by DateUtils.isSameDay against the stored reset
     * time. The sign-in streak is cleared when daysBetween exceeds 1. For example, a last sign-in
     * two days ago gives 2 > 1, so the streak resets, while yesterday gives 1 and keeps it.
     * Storing the new reset time stops the block from repeating the same day.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isSameDay =
            DateUtils.isSameDay(System.currentTimeMillis(), AppConfigStore.getInstance().getDailyResetTime())
        if (!isSameDay) {
            val diff = DateUtils.daysBetween(
                AppConfigStore.getInstance().getLastSignInTime(),
                System.currentTimeMillis()
            )
            if (diff > 1) AppConfigStore.getInstance().setSignInDays(0)
            AppConfigStore.getInstance().setDailyResetTime(System.currentTimeMillis())
            AppConfigStore.getInstance().setShakeCount(0)
            AppConfigStore.getInstance().setRedPkgCount(0)
            AppConfigStore.getInstance().setRedPkgRainCount(0)
            AppConfigStore.getInstance().setTrainCount(0)
            AppConfigStore.getInstance().setStepCount(0)
        }
        activity?.apply {
            window?.apply {
                decorView?.apply {
                    // Added to the decorView's observer while the activity exists. The position is
                    // -1 when the host is not a MainActivity, which blocks guideRunnable.
                    viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->
                        isWindowHasFocus = hasFocus
                        val position = (activity as? MainActivity)?.position ?: -1
                        if (isWindowHasFocus && position == 0) {
                            guideRunnable?.run()
                            guideRunnable = null
                        }
                    }
                }
            }
        }
        // MediaPlayer.create returns null on failure, which leaves mediaPlayer null. Looping is
        // set before the first start.
        mediaPlayer = MediaPlayer.create(SuperPowerApplication.getInstance(), R.raw.music)
        mediaPlayer?.isLooping = true
        if (homeBgVoiceSw) {
            mediaPlayer?.start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener registered in onViewCreated, so progress changes no longer touch a
        // destroyed view.
        trainProgressListener?.let { TrainProgressNotifier.Listener.unregister(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy, pairing with creation in onCreate.
        mediaPlayer?.release()
        mediaPlayer = null
        if (::rotationAnimator.isInitialized) {
            rotationAnimator.apply {
                if (isRunning) {
                    cancel()
                }
            }
        }
    }

    /**
     * Reuses the animated top-bar refresh by calling the red-packet handler directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetChangeEvent(event: PlaceholderHolder) {
        onRedPkgUpdateEvent(RedPkgUpdateEvent())
    }

    override fun onPause() {
        super.onPause()
        isShowForUser = false
        // Pauses only when the player is playing and the switch is on. This pairs with onResume,
        // which restarts it under the same switch.
        if (mediaPlayer?.isPlaying == true && homeBgVoiceSw) {
            mediaPlayer?.pause()
        }
        // Paired with setHomeShowing(true) and startTimer in onResume.
        ActivityBridge.setHomeShowing(false)
        ActivityBridge.stopTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPacketFlyAnimEndEvent(event: RedPacketFlyAnimEndEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdBoxWithdrawDialogEvent(event: AdBoxWithdrawEvent) {
        goWithdrawal()
    }

    override fun onResume() {
        super.onResume()
        isShowForUser = true
        // Restarts music only when the switch is on and the player is not already playing.
        if (mediaPlayer?.isPlaying != true && homeBgVoiceSw) mediaPlayer?.start()
        ScreenTracker.track(this)
        // The same gate as the focus listener, so guideRunnable can fire from whichever path sees
        // focus and position 0 first.
        val position = (activity as? MainActivity)?.position ?: -1
        if (isWindowHasFocus && position == 0) {
            guideRunnable?.run()
            guideRunnable = null
        }

        switchBanner()

        ActivityBridge.setHomeShowing(true)
        ActivityBridge.startTimer()
    }

    /**
     * initView runs before refreshTrainProgress, and the initial progress is drawn before the
     * listener is registered to receive later changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.immersive(this)
        Analytics.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        initView()
        refreshTrainProgress()
        registerTrainProgressListener()
        context?.apply {
            binding.ivTrainIcon.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.anim_rotate
                )
            )
        }
    }

    /**
     * Stores the new total in SessionStore before formatting it, so later formatting reads the
     * updated value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTotalNumber(event: RefreshTotalNumberEvent) {
        SessionStore.maxAdWaitTime = event.getTotal()
        binding.include.tvRedPacketsCash.text =
                AmountFormatter.format(SessionStore.maxAdWaitTime, 10000L)
    }

    /**
     * Dispatches on event type. Types 1 and 2 show the open or charge dialog with
     * setStandShow(true, showTime), 3 shows the notification dialog, and 4 asks WidgetHelper to
     * add a widget. Other types, and events that arrive while detached, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scheduledTask(event: ScheduledTaskEvent) {
        activity?.apply {
            when (event.getType()) {
                1 -> {
                    val dialog: CommonRedPacketOpenDialog = CommonRedPacketOpenDialog.newInstance(
                        RedPacketConfig.getDefault(),
                        StringDecoder.decode("")
                    )
                    dialog.setStandShow(true, event.getShowTime())
                    dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                }

                2 -> {
                    val dialog: CommonRedPacketChargeDialog = CommonRedPacketChargeDialog.newInstance(
                        RedPacketConfig.getDefault(),
                        StringDecoder.decode(""), StringDecoder.decode("")
                    )
                    dialog.setStandShow(true, event.getShowTime())
                    dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                }

                3 -> {
                    val dialog: OpenNotificationDialog = OpenNotificationDialog.newInstance()
                    dialog.show(supportFragmentManager, System.currentTimeMillis().toString())
                }

                4 -> {
                    WidgetHelper.requestAdd(activity, StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * When sign-in is required, the cash red packet opens only from the sign-in callback.
     * Otherwise it opens immediately.
     */
    fun showCommonDialog() {
        when {
            MessageHelper.needShowSignIn() -> MessageHelper.showSignIn(activity) {
                showCashRedPacket()
            }

            else -> {
                showCashRedPacket()
            }
        }
    }

    /**
     * Shown only while attached to an activity.
     */
    fun showNewUserDialog() {
        activity?.run {
            NewUserPrizeDialog(this).show()
        }
    }
}
