package com.luck.arrive.walkon

import android.Manifest
import com.pelvivel.superpower.R

/** The storage the scanner keeps its photo in before it is recognised. */
object CameraXPermission : BaseSettingsDialog(
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    AppContextHolder.getContext().getString(R.string.permission_storage_title),
    AppContextHolder.getContext().getString(R.string.permission_subtitle),
    AppContextHolder.getContext().getString(R.string.permission_storage_message),
    null,
)
