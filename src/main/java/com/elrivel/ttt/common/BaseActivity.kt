package com.elrivel.ttt.common

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Base of the full-screen pop-ups: [goToApp] leaves the pop-up for the app's launcher screen. */
open class BaseActivity : AppCompatActivity() {

    /** Opens the app as the launcher does (its splash, then the main screen) and closes the pop-up. [source] stays here: the splash reads its start sources under hidden keys that have no constant. */
    open fun goToApp(source: String) {
        val intent = Intent().setClassName(this, SPLASH_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        const val SPLASH_ACTIVITY = "com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity"
    }
}
