/*
 * A base activity that wires optional behaviour through class annotations. Subclasses marked
 * BindEventBus are registered with the default EventBus in onCreate and unregistered in onDestroy.
 * Subclasses marked BindStatusBar have their status bar helper destroyed on exit. The class also
 * pins the font scale to the default and offers helpers for the status bar height, the overlay
 * permission flow and secure windows. The overlay flow runs through requestSystemAlertWindow and
 * onActivityResult, which share REQUEST_CODE.
 */
package com.pelvivel.superpower.common.core.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.luck.arrive.walkon.OverlayPermissionUtils
import com.luck.arrive.walkon.OverlayWindowHelper
import org.greenrobot.eventbus.EventBus
import com.luck.arrive.walkon.StatusBarUtils
import com.luck.arrive.walkon.StringDecoder

open class BaseActivity : AppCompatActivity() {
    open val TAG: String = javaClass.simpleName
    /**
     * Links the overlay permission request to its branch in onActivityResult. Subclasses that use
     * the same code for other results will also trigger that branch.
     */
    val REQUEST_CODE = 100111

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册EventBus
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            // EventBus register throws if the class declares no @Subscribe method, so annotated
            // subclasses need at least one.
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        // Any non-default font scale, for example 1.3, causes the resources to be updated with a
        // default Configuration before they are returned. Text sizes therefore ignore the system
        // font setting.
        if (resources.configuration.fontScale != 1f) {
            val configuration = Configuration()
            configuration.setToDefaults()
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    fun getStatusBarHeight(): Int {
        return StatusBarUtils.getStatusBarHeight(this)
    }

    fun requestSystemAlertWindow() {
        // 判断是否有权限
        if (!OverlayPermissionUtils.canDrawOverlays(this)) {
            OverlayPermissionUtils.requestPermission(this, REQUEST_CODE)
        } else {
            OverlayWindowHelper.onPermissionChecked(this)
        }
    }

    fun disableScreenshots() {
        // FLAG_SECURE blocks screenshots and screen recording of this window. It is only added
        // when both pairs of decoded strings match.
        if (StringDecoder.decode("") == StringDecoder.decode("") && StringDecoder.decode("") == StringDecoder.decode("")){
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) // 启用安全标志
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so the helper is notified whether or not the permission was
        // granted.
        if (REQUEST_CODE == requestCode) {
            OverlayWindowHelper.onPermissionChecked(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消EventBus注册
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
        // Runs after super.onDestroy, in the same annotation-driven way as the EventBus cleanup
        // above.
        if (javaClass.isAnnotationPresent(BindStatusBar::class.java)) {
            StatusBarUtils.with(this).destroy()
        }
    }
}
