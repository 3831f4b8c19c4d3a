/*
 * Builds the home screen view, where each tappable area opens one activity through the hosting
 * activity. The fragment also listens to BatteryInfoManager from onViewCreated until
 * onDestroyView. Each battery update picks an image and status text from the low flag and the
 * level, and writes the level into a formatted string. Registration comes after onCreateView has
 * assigned binding, so update callbacks can use it.
 */
package com.pelvivel.superpower.ui.organ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.databinding.FragmentOrganHomeBinding
import com.pelvivel.superpower.ui.activity.CNDCGJBatterySaverActivity
import com.pelvivel.superpower.ui.activity.CNDCGJCpuCoolActivity
import com.pelvivel.superpower.ui.activity.CNDCGJMyDeviceStatusActivity
import com.luck.arrive.walkon.BatteryInfoManager
import com.luck.arrive.walkon.ResourceSignature
import com.luck.arrive.walkon.ViewImageLoadUtil
import com.luck.arrive.walkon.Xv
import com.luck.arrive.walkon.setStatusBar

class OrganHomeFragment : BaseFragment(), BatteryInfoManager.BatteryInfoListener {
    companion object

    /**
     * Assigned in onCreateView. Reading it before then throws, because it is lateinit.
     */
    private lateinit var binding: FragmentOrganHomeBinding


    private var isMore = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrganHomeBinding.inflate(inflater, container, false)
        // Each handler starts an activity only while the fragment has a host activity, and a tap
        // while detached does nothing.
        binding.layoutBtnBmi.setOnClickListener {
            activity?.let { startActivity(Intent(it, BmiActivity::class.java)) }
        }
        binding.layoutBtnDevice.setOnClickListener {
            activity?.let { startActivity(Intent(it, CNDCGJMyDeviceStatusActivity::class.java)) }
        }
        binding.layoutCpu.setOnClickListener {
            activity?.let { startActivity(Intent(it, CNDCGJCpuCoolActivity::class.java)) }
        }
        binding.btnMoreInfo.setOnClickListener {
            activity?.let { startActivity(Intent(it, ChargeTipsActivity::class.java)) }

        }
        binding.tvBatterySuperStatus.setOnClickListener {
            activity?.let { startActivity(Intent(it, CNDCGJBatterySaverActivity::class.java)) }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addListener call in onViewCreated, so registration follows the view's
        // lifetime.
        BatteryInfoManager.getInstance(context).removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar()
        BatteryInfoManager.getInstance(context).addListener(this)

    }

    /**
     * A null update is ignored. If low is 0, the image depends on level: level 100 shows the full
     * image, 60 to 99 shows the high image (60 counts as high), and anything below 60, such as 59,
     * shows the card image. If low is any other value, the low image is shown whatever the level.
     */
    override fun onBatteryInfoUpdated(batteryInfo: BatteryInfoManager.BatteryInfo?) {
        batteryInfo?.apply {
            if (this.low == 0) {
                if (this.level == 100) {
                    // The drawable currently in stepAnim, when not null, is used as the Glide
                    // placeholder while the new image loads. ResourceSignature is built from the
                    // same resource id that is loaded.
                    ViewImageLoadUtil.getDrawable(binding.stepAnim).let {
                        binding.stepAnim.apply {
                            val request = Glide.with(context).load(R.drawable.battery_tips_full_ic)
                                .apply(RequestOptions())
                            if (it != null) {
                                request.placeholder(it)
                            }
                            request.signature(ResourceSignature(R.drawable.battery_tips_full_ic))
                                .into(this)
                        }
                    }
                } else if (this.level >= 60) {
                    // Same loading steps as the full branch, but with the high image.
                    ViewImageLoadUtil.getDrawable(binding.stepAnim).let {
                        binding.stepAnim.apply {
                            val request = Glide.with(context).load(R.drawable.battery_tips_high_ic)
                                .apply(RequestOptions())
                            if (it != null) {
                                request.placeholder(it)
                            }
                            request.signature(ResourceSignature(R.drawable.battery_tips_high_ic))
                                .into(this)
                        }
                    }
                } else {
                    // Same loading steps again, with the card image, for levels below 60.
                    ViewImageLoadUtil.getDrawable(binding.stepAnim).let {
                        binding.stepAnim.apply {
                            val request = Glide.with(context).load(R.drawable.battery_tips_card)
                                .apply(RequestOptions())
                            if (it != null) {
                                request.placeholder(it)
                            }
                            request.signature(ResourceSignature(R.drawable.battery_tips_card))
                                .into(this)
                        }
                    }
                }


                // Sets the status text for the not-low case, after whichever image the level
                // chose.
                binding.tvBatteryStatus.text = (Xv.a(""))
            } else {
                // In the low case the status text is set before the image request, the reverse of
                // the other branch.
                binding.tvBatteryStatus.text = (Xv.a(""))
                ViewImageLoadUtil.getDrawable(binding.stepAnim).let {
                    binding.stepAnim.apply {
                        val request = Glide.with(context).load(R.drawable.battery_tips_low_ic)
                            .apply(RequestOptions())
                        if (it != null) {
                            request.placeholder(it)
                        }
                        request.signature(ResourceSignature(R.drawable.battery_tips_low_ic))
                            .into(this)
                    }
                }
            }
            // Runs for every non-null update in both branches, inserting level into the
            // battery_current_level format string.
            binding.step.text = getString(R.string.battery_current_level, this.level)
        }
    }

}
