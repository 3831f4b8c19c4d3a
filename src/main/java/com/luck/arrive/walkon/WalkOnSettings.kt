/*
 * Holds app settings as typed properties on a single object, and hands every read and write to a
 * PreferenceDelegate built from a key returned by StringDecoder.decode and a default value.
 * Callers get and set the properties directly, while the value handling lives in the delegates.
 */
package com.luck.arrive.walkon

object WalkOnSettings {
    /**
     * Being private, this flag can only be read or changed from inside this object, unlike the
     * public properties below.
     */
    private var flag: Boolean by PreferenceDelegate(StringDecoder.decode(""), false)

    @JvmStatic
    var startTime: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var clickCount: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var installTime: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var pageSize: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var lastCheckTime: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var retryCount: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var lastLoadTime: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var maxRetries: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var cacheExpireMillis: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var sessionCount: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var firstOpenTime: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var pageIndex: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var totalDuration: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var batchSize: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
    @JvmStatic
    var lastReportTime: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)

    /**
     * These five switches default to true, so they report enabled until set; flag and
     * privacyAccepted default to false.
     */
    @JvmStatic
    var notifyEnabled: Boolean by PreferenceDelegate(StringDecoder.decode(""), true)
    @JvmStatic
    var soundEnabled: Boolean by PreferenceDelegate(StringDecoder.decode(""), true)
    @JvmStatic
    var vibrateEnabled: Boolean by PreferenceDelegate(StringDecoder.decode(""), true)
    @JvmStatic
    var ledEnabled: Boolean by PreferenceDelegate(StringDecoder.decode(""), true)
    @JvmStatic
    var autoStartEnabled: Boolean by PreferenceDelegate(StringDecoder.decode(""), true)

    /**
     * The default name also comes from StringDecoder.decode rather than from a literal.
     */
    @JvmStatic
    var userName: String by PreferenceDelegate(StringDecoder.decode(""), StringDecoder.decode(""))
    @JvmStatic
    var privacyAccepted: Boolean by PreferenceDelegate(StringDecoder.decode(""), false)

    @JvmStatic
    var offsetMillis: Long by PreferenceDelegate(StringDecoder.decode(""), 0L)
    @JvmStatic
    var loginType: Int by PreferenceDelegate(StringDecoder.decode(""), 0)
}
