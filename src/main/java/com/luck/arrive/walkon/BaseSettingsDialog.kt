package com.luck.arrive.walkon

/**
 * A permission preset: the permissions a feature asks for and the texts of the dialog that asks
 * (title, subtitle, message). Without a separate required set, all of them are required.
 */
open class BaseSettingsDialog(
    private val permissions: Array<String>,
    private val title: String,
    private val subtitle: String,
    private val message: String,
    private val requiredPermissions: Array<String>?,
) {
    fun permissions(): Array<String> = permissions

    fun title(): String = title

    fun subtitle(): String = subtitle

    fun message(): String = message

    fun requiredPermissions(): Array<String> = requiredPermissions ?: permissions
}
