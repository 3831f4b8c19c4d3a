package com.luck.arrive.walkon

object AlertSettings : BaseSettingsDialog(
    // hidden names that this tree does not decode; when empty, the scanner's camera and storage permissions
    arrayOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")).filter { it.isNotEmpty() }
        .ifEmpty { listOf(*CameraPermission.permissions(), *CameraXPermission.permissions()) }.toTypedArray(),
    ResourceHelper.getString(2131822051),
    ResourceHelper.getString(2131822029),
    ResourceHelper.getString(2131822030),
    null,
)
