/*
 * Checks the permission helpers against Robolectric's shadow activity. Permissions already granted
 * run onGranted, denials reach onDenied, the builder form routes a first denial through its
 * explain callback, and a permanent denial from a fragment offers a settings dialog. Each test
 * starts its request and idles the main looper so the request reaches the activity. It then
 * answers with denyLastRequest, which plays back the user's refusal. result records which callback
 * ran, and an empty result means none has run yet.
 */
package com.luck.arrive.walkon

import android.Manifest
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.ext.ForwardToSettingDialogFragment
import com.permissionx.guolindev.dialog.DefaultDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * result.
     */
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var result = ""

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user turns down what the last request asked for. */
    private fun denyLastRequest() {
        val request = shadowOf(activity).lastRequestedPermission
        // Denies every permission of the last request, sized to match so the arrays line up.
        val denied = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        // Idles so whatever the answer triggers runs before the assertions.
        idle()
    }

    @Test
    fun grantedPermissionRunsGrantedCallback() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(PermissionHelper.hasAll(activity, Manifest.permission.CAMERA))
        // hasPermissions needs every listed permission; calendar is not granted, so it answers
        // false.
        assertFalse(PermissionHelper.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR))
        PermissionHelper.request(activity, Manifest.permission.CAMERA, onDenied = { result = "denied" }, onGranted = { result = "granted" })
        idle()
        assertEquals("granted", result)
    }

    @Test
    fun deniedPermissionRunsDeniedCallback() {
        PermissionHelper.requestOrDeny(activity, *PermissionHelper.getPermissions(), onDenied = { result = "denied" }, onGranted = { result = "granted" })
        idle()
        // No callback runs before the user answers.
        assertEquals("", result)
        denyLastRequest()
        assertEquals("denied", result)
    }

    /** The user centre's builder form: a first denial is explained through the app's callback, and declining it ends the request. */
    @Test
    fun builderExplainsDenialThenReportsResult() {
        // Turning the rationale on makes a denial count as a first, explainable one rather than a
        // permanent one.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        // Registers a camera permission group with a label, so the dialog has a name to show for
        // it.
        shadowOf(activity.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply { name = "android.permission-group.CAMERA"; labelRes = R.string.permission_camera_title })
        var explained: List<String>? = null
        val builder = PermissionRequester.with(activity).permissions(Manifest.permission.CAMERA)
        builder.setExplainCallback(object : PermissionCallback() {
            override fun onExplainReason(explainer: PermissionExplainer, permissions: List<String>) {
                explained = permissions
                // Shows the explanation dialog for the denied permissions, with the message and
                // button texts.
                explainer.showRequestDialog(permissions, "why", "ok", "no")
            }
        })
        builder.request(object : PermissionResultCallback {
            override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                result = "$allGranted $deniedList"
            }
        })
        idle()
        denyLastRequest()
        assertEquals(listOf(Manifest.permission.CAMERA), explained)
        // While the explanation is open, no result is reported.
        assertEquals("", result)
        (ShadowDialog.getLatestDialog() as DefaultDialog).negativeButton!!.performClick()
        idle()
        // Declining the explanation ends the request: not all were granted, and camera is in the
        // denied list.
        assertEquals("false [${Manifest.permission.CAMERA}]", result)
    }

    /** The scan screen's preset reads its texts by the numbers the code names; without a required set, all are required. */
    @Test
    fun scanPresetTextsComeFromPinnedIds() {
        assertEquals(activity.getString(R.string.permission_alert_title), AlertSettings.title())
        assertEquals(activity.getString(R.string.permission_alert_message), AlertSettings.message())
        // No required set is configured, so the required permissions equal the full list.
        assertEquals(AlertSettings.permissions().toList(), AlertSettings.requiredPermissions().toList())
    }

    /** From a screen, a permission turned down for good brings the go-to-settings dialog; cancelling it is a denial. */
    @Test
    fun deniedForGoodOffersSettingsThenDenies() {
        val fragment = Fragment()
        // commitNow attaches the fragment before the request, because the settings dialog is later
        // looked up among its child fragments.
        activity.supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        PermissionHelper.request(fragment, "Steps", "Counts your steps", Manifest.permission.ACTIVITY_RECOGNITION,
            onGranted = { result = "granted" }, onDenied = { result = "denied" })
        idle()
        // No rationale flag is set, so this denial counts as permanent and the settings dialog
        // appears instead of onDenied running.
        denyLastRequest()
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ForwardToSettingDialogFragment>().single()
        val content = dialog.requireView().findViewById<TextView>(R.id.tv_content)!!
        // The dialog body shows the description passed as the third argument.
        assertEquals("Counts your steps", content.text.toString())
        assertEquals("", result)
        dialog.requireView().findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        idle()
        assertEquals("denied", result)
        // Cancelling both reports the denial and removes the dialog fragment.
        assertFalse((dialog as DialogFragment).isAdded)
    }
}
