package com.luck.arrive.walkon

import android.Manifest
import com.pelvivel.superpower.R

/** The camera, which the scanner takes its photo with. */
object CameraPermission : BaseSettingsDialog(
    arrayOf(Manifest.permission.CAMERA),
    AppContextHolder.getContext().getString(R.string.permission_camera_title),
    AppContextHolder.getContext().getString(R.string.permission_subtitle),
    AppContextHolder.getContext().getString(R.string.permission_camera_message),
    null,
)
