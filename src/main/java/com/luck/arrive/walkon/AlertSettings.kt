/*
 * Singleton settings dialog built from three decoded entries and the permission-alert title,
 * subtitle and message strings, with null last.
 */
package com.luck.arrive.walkon

import com.pelvivel.superpower.R

object AlertSettings : BaseSettingsDialog(
    arrayOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
    ResourceHelper.getString(R.string.permission_alert_title),
    ResourceHelper.getString(R.string.permission_alert_subtitle),
    ResourceHelper.getString(R.string.permission_alert_message),
    null,
)
