package com.luck.arrive.walkon

import android.content.Context
import com.umeng.commonsdk.utils.UMUtils

/** The market channel the app was installed from, as Umeng reads it (its manifest meta-data). */
object ChannelProvider {
    @JvmStatic
    fun getChannel(context: Context): String? = UMUtils.getChannel(context)
}

/** The user's privacy-terms answer as the server's parameter: "1" agreed, "0" not yet. */
object PrivacyChecker {
    @JvmStatic
    fun getPrivacyCode(context: Context): String = if (AppConfigStore.getInstance().isPrivacyAgreed) "1" else "0"
}
