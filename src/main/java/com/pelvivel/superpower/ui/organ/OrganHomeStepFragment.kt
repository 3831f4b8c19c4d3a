/*
 * Shows the current step count on the home tab and runs the activity-recognition and storage
 * permission flow around it. onViewCreated registers a multiple-permission launcher; its callback
 * hides the tip card, posts RefreshStepEvent if the sport permissions are now held, otherwise
 * updates SessionStore.pageLimit, and in every case then moves on to the storage request. Tapping
 * guideView either starts the sport request or toasts the count. The step text is rebuilt from
 * AppConfigStore on resume, on DateChangeEvent and on StepUpdateEvent.
 */
package com.pelvivel.superpower.ui.organ

import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible

import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.databinding.FragmentOrganStepHomeBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.GuideController
import com.luck.arrive.walkon.RefreshStepEvent
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SportPermission
import com.luck.arrive.walkon.StepUpdateEvent
import com.luck.arrive.walkon.StoragePermission
import com.luck.arrive.walkon.Xv
import com.luck.arrive.walkon.enable
import com.luck.arrive.walkon.hasPermissions
import com.luck.arrive.walkon.requestWithRationale
import com.luck.arrive.walkon.setupStatusBarFragment
import com.luck.arrive.walkon.shouldShowRationale
import com.luck.arrive.walkon.visible

import org.greenrobot.eventbus.Subscribe

@BindEventBus
class OrganHomeStepFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before that throws, because the property is lateinit.
     */
    private lateinit var binding: FragmentOrganStepHomeBinding

    companion object {
        fun create(): OrganHomeStepFragment {
            return OrganHomeStepFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOrganStepHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stays null until onViewCreated registers it, so requestSportPermission launches nothing if
     * called earlier.
     */
    private var sportPermissionResultLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Does anything only on API 29 (Q) or higher, and only while some sport permission is missing.
     */
    private fun requestSportPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contextScope = SuperPowerApplication.getInstance()
            val sport = SportPermission.info
            val sportPermissions = sport.permissions()
            if (!contextScope.hasPermissions(*sportPermissions)) {
                // pageLimit 0 or 1 still uses the system prompt with the tip card; 2 or more
                // switches to SportPermissionRequestDialog, shown with the current time as a
                // distinct fragment tag.
                if (SessionStore.pageLimit < 2) {
                    binding.cvPermissionTip.visible(true)
                    binding.tvPermissionTitle.text = (sport.title())
                    binding.tvPermissionTip.text = (sport.tip())
                    sportPermissionResultLauncher?.launch(sport.permissions())
                } else {
                    activity?.let {
                        SportPermissionRequestDialog.newInstance()
                            .show(it.supportFragmentManager, System.currentTimeMillis().toString())
                    }
                }
            }
        }
    }

    /**
     * When every storage permission is already held nothing happens; otherwise the tip card shows
     * the storage text and is hidden again whether the user grants or denies.
     */
    private fun requestStoragePermission() {
        val contextScope = SuperPowerApplication.getInstance()
        val storage = StoragePermission.info
        val storagePermissions = storage.permissions()
        if (!contextScope.hasPermissions(*storagePermissions)) {
            binding.tvPermissionTitle.text = (storage.title())
            binding.tvPermissionTip.text = (storage.tip())
            binding.cvPermissionTip.visible(true)
            requestWithRationale(
                storage.title() + Xv.a("") + storage.tip(),
                storage.description(),
                *storage.permissions(),
                onGranted = { binding.cvPermissionTip.visible(false) },
                onDenied = { binding.cvPermissionTip.visible(false) }
            )
        }
    }

    /**
     * 弹出新手引导
     */
    private fun showNewUserGuideStep1() {
        val guideView = layoutInflater.inflate(R.layout.guide_home_step_layout, null, false)
        // Offset and radius come from guideView's height, e.g. a height of 160 px shifts the
        // highlight up 20 px and uses a radius of 160.
        val controller = GuideController.Builder.create(context)
            .target(binding.guideView)
            .customView(guideView)
            .gravity(GuideController.Gravity.BOTTOM)
            .shape(GuideController.Shape.RECTANGULAR)
            .offset(0, -binding.guideView.height / 8)
            .radius(binding.guideView.height)
            .build()
        // The overlay is added to the activity's decor view so it covers the whole window; with no
        // activity attached it is not shown.
        activity?.let {
            controller.show(it.window.decorView as ViewGroup)
        }
        // Closing hides the overlay and sets guideShown, so onViewCreated will not show the guide
        // again.
        guideView.findViewById<View>(R.id.guide_close)!!.setOnClickListener {
            controller.hide()
            SessionStore.guideShown = true
        }
    }

    override fun initView() {
        // For a count of 1234 this shows "1234" followed by the step label drawn at 40% of the
        // text size.
        binding.tvStep.text = buildSpannedString {
            append("${AppConfigStore.instance.stepCount()}")
            inSpans(RelativeSizeSpan(0.4f)) {
                append(getString(R.string.str_step))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBarFragment(this, true)
        sportPermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // it is the map of requested permissions to results; the permission state is then
            // re-read through enable rather than taken from this map.
            if (null != it) {
                binding.cvPermissionTip.isVisible = (false)
                val context = context
                val sport = SportPermission.info
                val sportPermissions = sport.permissions()
                val granted = enable(context, sportPermissions)
                if (granted) {
                    EventBus.getDefault()
                        .post(RefreshStepEvent())
                } else {
                    // Denial without rationale moves pageLimit from 0 to 1 and leaves any other
                    // value other than 1 unchanged; a denial with rationale available, or any
                    // denial while pageLimit is 1, sets it to 2. So a pageLimit of 0 reaches 2
                    // after at most two denials, and from then on requestSportPermission opens the
                    // dialog instead.
                    if (
                        !(shouldShowRationale(sportPermissions))
                        && SessionStore.pageLimit != 1
                    ) {
                        if (SessionStore.pageLimit == 0) {
                            SessionStore.pageLimit = (1)
                        }
                    } else {
                        SessionStore.pageLimit = (2)
                    }
                }
                // Runs after every sport result, granted or not, so storage is always asked next.
                requestStoragePermission()
            }
        }
        binding.llWater.setOnClickListener {
            activity?.startActivity(Intent(activity, EightWaterActivity::class.java))
        }
        binding.llBmi.setOnClickListener {
            activity?.startActivity(Intent(activity, BmiActivity::class.java))
        }
        binding.llLife.setOnClickListener {
            activity?.startActivity(Intent(activity, LifeActivity::class.java))
        }
        // With all sport permissions held this only toasts the current count; otherwise it starts
        // the sport request.
        binding.guideView.setOnClickListener {
            val context = SuperPowerApplication.getInstance()
            val sport = SportPermission.info
            val sportPermissions = sport.permissions()
            val enable = context.hasPermissions(*sportPermissions)
            if (!enable) {
                requestSportPermission()
            } else {
                ResourceHelper
                    .toast(
                        getString(
                            R.string.home_msg6,
                            "${AppConfigStore.instance.stepCount()}"
                        )
                    )
            }
        }
        // Posting waits until guideView has been laid out, so its height used for the offset and
        // radius is known.
        if (!SessionStore.guideShown) {
            binding.guideView.post {
                showNewUserGuideStep1()
            }
        }
    }

    /**
     * A date change rebuilds the step text from the stored count.
     */
    @Subscribe
    public fun onDateChangeEvent(event: DateChangeEvent) {
        initView()
    }

    /**
     * Each resume posts RefreshStepEvent when sport permissions are held, then redraws the text
     * from the stored count.
     */
    override fun onResume() {
        super.onResume()
        val context = SuperPowerApplication.getInstance()
        val sport = SportPermission.info
        val sportPermissions = sport.permissions()
        val enable = context.hasPermissions(*sportPermissions)
        if (enable) {
            EventBus.getDefault()
                .post(RefreshStepEvent())
        }
        initView()
    }

    /**
     * Builds the same spanned text as initView from the count read once at the top.
     */
    @Subscribe
    public fun onStepUpdateEvent(event: StepUpdateEvent) {
        val totalStep = AppConfigStore.instance.stepCount()
        binding.tvStep.text = buildSpannedString {
            append("${totalStep}")
            inSpans(RelativeSizeSpan(0.4f)) {
                append(getString(R.string.str_step))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
