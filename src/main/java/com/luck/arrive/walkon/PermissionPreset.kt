package com.luck.arrive.walkon

import android.Manifest
import com.pelvivel.superpower.R

/** A group of permissions with the texts shown while asking for them. */
interface PermissionPreset {
    fun getPermissions(): Array<String>

    fun getTitle(): String

    fun getTip(): String

    fun getDescription(): String

    /** The same preset in the form `info.permissions()`, `info.title()`, `info.tip()`, `info.description()`. */
    class Info(private val preset: PermissionPreset) {
        fun permissions(): Array<String> = preset.getPermissions()

        fun title(): String = preset.getTitle()

        fun tip(): String = preset.getTip()

        fun description(): String = preset.getDescription()
    }
}

/** A preset whose texts are string resources. */
open class ResourcePermissionPreset(
    private val permissions: Array<String>, private val title: Int, private val tip: Int, private val description: Int,
) : PermissionPreset {
    override fun getPermissions(): Array<String> = permissions

    override fun getTitle(): String = AppContextHolder.getContext().getString(title)

    override fun getTip(): String = AppContextHolder.getContext().getString(tip)

    override fun getDescription(): String = AppContextHolder.getContext().getString(description)
}

/** Step counting: physical activity, asked for from Android 10 on where a step detector exists. */
object ActivityPermissionPreset : ResourcePermissionPreset(
    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
    R.string.permission_activity_title, R.string.permission_activity_tip, R.string.permission_activity_message,
)

/** Storage, asked for on the home screen once steps are settled. */
object CommonPermissionPreset : ResourcePermissionPreset(
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    R.string.permission_storage_title, R.string.permission_storage_tip, R.string.permission_storage_message,
)

object SportPermission {
    @JvmField
    val info = PermissionPreset.Info(ActivityPermissionPreset)
}

object StoragePermission {
    @JvmField
    val info = PermissionPreset.Info(CommonPermissionPreset)
}
