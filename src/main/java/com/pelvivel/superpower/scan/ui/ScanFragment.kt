/*
 * Lists scan options from the item provider, and on a tap reports a stats event and opens the
 * CameraX scanning activity for that item's type. Before opening it, it checks two permission
 * groups. Each permission request's success callback runs the same check again, so the activity
 * starts only after both groups are granted. The binding is set in onCreateView and read in
 * onViewCreated, where the adapter is built, so that order must be kept.
 */
package com.pelvivel.superpower.scan.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.databinding.FragmentScanBinding
import com.pelvivel.superpower.scan.adapter.ScanAdapter
import com.luck.arrive.walkon.AlertSettings
import com.luck.arrive.walkon.CameraPermission
import com.luck.arrive.walkon.CameraXPermission
import com.luck.arrive.walkon.PermissionChecker
import com.luck.arrive.walkon.ScanItemProvider
import com.luck.arrive.walkon.StatsReporter
import com.luck.arrive.walkon.StringDecoder
import com.pelvivel.superpower.common.core.base.BaseFragment

class ScanFragment : BaseFragment() {
    companion object {
        fun create(): ScanFragment {
            val fragment = ScanFragment()
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentScanBinding
    private lateinit var scanAdapter: ScanAdapter
    private fun initAdapterItem() {
        scanAdapter = ScanAdapter().apply {
            addData(ScanItemProvider.items)
            // The click position indexes ScanItemProvider.items directly. That only matches the
            // tapped row while the adapter's data stays exactly the list added above, in the same
            // order.
            setOnItemClickListener { adapter, view, position ->
                val type = ScanItemProvider.items[position].type
                // The last argument turns the item's type into the event id sent with the click
                // report.
                StatsReporter.report(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StatsReporter.toEventId(type)
                )
                startCameraActivity(type)
            }
        }
        binding.rvScanItems.adapter = scanAdapter
    }

    // Opens the scanner camera once both permission groups are granted; otherwise asks for the missing ones and retries.
    private fun startCameraActivity(type: Int) {
        // If the fragment is not attached to an activity, the tap does nothing.
        activity?.let { activityNotNull ->
            val isGrantedCameraPermission =
                PermissionChecker.hasPermissions(
                    SuperPowerApplication.getInstance(),
                    *CameraPermission.permissions()
                )
            val isGrantedCameraXPermission =
                PermissionChecker.hasPermissions(
                    SuperPowerApplication.getInstance(),
                    *CameraXPermission.permissions()
                )
            // Four cases. Both granted starts the activity. Only camera granted asks for the
            // CameraX group. Only CameraX granted asks for the camera group. Neither granted asks
            // for the AlertSettings group.
            if (isGrantedCameraPermission) {
                if (!isGrantedCameraXPermission) {
                    PermissionChecker.requestWithRationale(
                        activityNotNull,
                        CameraXPermission.title() + StringDecoder.decode("") + CameraXPermission.subtitle(),
                        CameraXPermission.message(),
                        *CameraXPermission.permissions(),
                        positive = { StringDecoder.decode("") },
                        ok = { startCameraActivity(type) }
                    )
                } else {
                    // The item type travels as an int extra so the scanner activity knows which
                    // scan was picked.
                    val intent = Intent(activityNotNull, ScanCameraXActivity::class.java).apply {
                        putExtra(StringDecoder.decode(""), type)
                    }
                    startActivity(intent)
                }
            } else {
                if (isGrantedCameraXPermission) {
                    PermissionChecker.requestWithRationale(
                        activityNotNull,
                        CameraPermission.title() + StringDecoder.decode("") + CameraPermission.subtitle(),
                        CameraPermission.message(),
                        *CameraPermission.permissions(),
                        positive = { StringDecoder.decode("") },
                        ok = { startCameraActivity(type) }
                    )
                } else {
                    // When neither group is held, one AlertSettings request is shown instead of
                    // two separate ones, and its callback re-checks both groups.
                    PermissionChecker.requestWithRationale(
                        activityNotNull,
                        AlertSettings.title() + StringDecoder.decode("") + AlertSettings.subtitle(),
                        AlertSettings.message(),
                        *AlertSettings.permissions(),
                        positive = { StringDecoder.decode("") },
                        ok = {
                            startCameraActivity(type)
                        }
                    )
                }

            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here, not in onCreateView, because the binding's RecyclerView must already exist
        // before the adapter is set on it.
        initAdapterItem()
        val tag = ScanFragment::class.java.simpleName
        StatsReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }
}
