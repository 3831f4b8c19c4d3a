package com.luck.arrive.walkon

import android.os.Build

/**
 * ROM family of this device, by maker name (the names are hidden strings, as elsewhere in the app),
 * used to pick the settings page for notifications and to skip the pin-shortcut request.
 */
object DeviceInfo3 {

    private fun isMaker(name: String): Boolean =
        name.isNotEmpty() && Build.MANUFACTURER.equals(name, ignoreCase = true)

    @JvmStatic fun isRomTypeK(): Boolean = isMaker(StringDecoder.decode(""))

    @JvmStatic fun isRomTypeL(): Boolean = isMaker(StringDecoder.decode(""))

    @JvmStatic fun isRomTypeLAboveSdk29(): Boolean = isRomTypeL() && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

    @JvmStatic fun isRomTypeMSdk33(): Boolean = isMaker(StringDecoder.decode("")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic fun isRomTypeN(): Boolean = isMaker(StringDecoder.decode(""))

    /** A device whose ROM needs the splash's workaround. */
    @JvmStatic fun isSpecialDevice(): Boolean = isRomTypeK() || isRomTypeN()
}
