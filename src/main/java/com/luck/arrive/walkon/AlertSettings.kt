package com.luck.arrive.walkon

object AlertSettings : BaseSettingsDialog(
    arrayOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
    ResourceHelper.getString(2131822051),
    ResourceHelper.getString(2131822029),
    ResourceHelper.getString(2131822030),
    null,
)
