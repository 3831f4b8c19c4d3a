package com.elrivel.ttt.common

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.StringDecoder

/** Base of the full-screen pop-ups: [goToApp] leaves the pop-up for the app's launcher screen. */
open class BaseActivity : AppCompatActivity() {

    /** Opens the app at its splash screen, marked as a return to the app from [source], and closes the pop-up. */
    open fun goToApp(source: String) {
        val intent = Intent().setClassName(this, SPLASH_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // the start source the splash reports
            .putExtra(StringDecoder.decode(""), source)
            // SplashActivity.BACK_TO_APP
            .putExtra(StringDecoder.decode(""), true)
        startActivity(intent)
        finish()
    }

    companion object {
        const val SPLASH_ACTIVITY = "com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity"
    }
}
