/*
 * Keeps the app's settings as properties of one singleton, nearly all of them delegated to
 * SettingItem objects built from a key taken from StringDecoder.decode or a literal name, plus a
 * default value. A read or write of such a property goes through its delegate, and the default is
 * the value given at construction. initialize passes the Context to SettingItem and AppSettings,
 * once per process. A few members hold no value of their own: redPacketCount reads AppConfigStore,
 * lastPermissionRequestTime reads and writes expiryTime, and isRestricted and isRedPkgRisk ask
 * PolicyRegistry on every call.
 */
package com.luck.arrive.walkon

import android.content.Context

/**
 * Preference-backed settings store.
 */
object SessionStore {

    @JvmField var launchCount: Int = 0
    @JvmField var lastLaunchTime: Long = 0L
    /**
     * Set by initialize so that its work runs once. It is never reset in the code shown.
     */
    private var initialized = false
    /**
     * The only use of these constants in the code shown is the defaultLevel and maxItems getters
     * below.
     */
    const val DEFAULT_LEVEL = 1
    const val MAX_ITEMS = 10000

    // --- Preference-backed properties ---

    @JvmStatic var isAdsLoaded: Boolean by SettingItem(StringDecoder.decode(""), false)
    private var notifyEnabled: Boolean by SettingItem(StringDecoder.decode(""), true)
    @JvmStatic var cacheDuration: Long by SettingItem(StringDecoder.decode(""), 100L)
    @JvmStatic var maxRetryDelay: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var autoStart: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var retryCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var vibrateEnabled: Boolean by SettingItem(StringDecoder.decode(""), false)
    var blockedHosts: Array<String> by SettingItem(StringDecoder.decode(""), arrayOf<String>())
    @JvmStatic var isSilentMode: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var guideShown: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var wifiOnly: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var rememberChoice: Boolean by SettingItem(StringDecoder.decode(""), true)
    @JvmStatic var isDarkMode: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var deviceToken: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var channelName: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var bannerVisible: Boolean by SettingItem(StringDecoder.decode(""), false)
    /**
     * This is the only setting that passes a third argument, String::class.java, after its key and
     * its eight-entry default list.
     */
    @JvmStatic var tagList: ArrayList<String> by SettingItem(
        StringDecoder.decode(""),
        arrayListOf(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
        ),
        String::class.java
    )
    @JvmStatic var ratingShown: Boolean by SettingItem(StringDecoder.decode(""), true)
    @JvmStatic var reportEndpoint: String by SettingItem(StringDecoder.decode(""), "")
    private var offsetX: Float by SettingItem(StringDecoder.decode(""), 0.0f)
    @JvmStatic var pageLimit: Int by SettingItem(StringDecoder.decode(""), 0)
    private var offsetY: Float by SettingItem(StringDecoder.decode(""), 0.0f)
    @JvmStatic var priorityLevel: Int by SettingItem(StringDecoder.decode(""), 0)
    private var idleTimeout: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var lastSyncTime: Long by SettingItem(StringDecoder.decode(""), 1L)
    /**
     * The default RemoteConfig is built once, when the delegate is created during the object's
     * first initialisation. It is not built again on each read.
     */
    @JvmStatic var userProfile: RemoteConfig by SettingItem(StringDecoder.decode(""), RemoteConfig())
    @JvmStatic var reportUrl: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var maxSlots: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var sessionTimeout: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var loadingState: Int by SettingItem(StringDecoder.decode(""), -1)
    @JvmStatic var geoEnabled: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var pushEnabled: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var lastSeenVersion: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var sequenceNumber: Long by SettingItem(StringDecoder.decode(""), 0L)
    private var soundEnabled: Boolean by SettingItem(StringDecoder.decode(""), true)
    @JvmStatic var cachedPayload: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var expiryTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var adFreeFlag: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var cleanupPending: Boolean by SettingItem(StringDecoder.decode(""), false)
    var keywordSet: Set<String> by SettingItem(StringDecoder.decode(""), LinkedHashSet<String>())
    var firstRunTime: Long by SettingItem(StringDecoder.decode(""), 6000L)
    @JvmStatic var errorCount: Int by SettingItem(StringDecoder.decode(""), 0)
    private var retryLimit: Int by SettingItem(StringDecoder.decode(""), 0)
    private var pendingTag: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var maxAdWaitTime: Long by SettingItem(StringDecoder.decode(""), 110L)
    private var lastEventName: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var extraInfo: String by SettingItem(StringDecoder.decode(""), "")
    @JvmStatic var cacheMaxAge: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var lastPingTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    var isSplashEnabled: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var versionCode: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var nextRefreshTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    private var sdkInitValue: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var batchSize: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var lastActiveTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var sessionState: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var lastSelectedIndex: Int by SettingItem(StringDecoder.decode(""), -1)
    @JvmStatic var delayMillis: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var userAgent: String by SettingItem(StringDecoder.decode(""), StringDecoder.decode(""))
    @JvmStatic var pollCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var autoRefresh: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var showTips: Boolean by SettingItem(StringDecoder.decode(""), true)
    @JvmStatic var syncPending: Boolean by SettingItem(StringDecoder.decode(""), false)
    @JvmStatic var dailyCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var scrollOffset: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var clickCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var showCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var laneLaunchCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var laneMaxLaunch: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var lastShowTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var todayCount: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var lastResetTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    @JvmStatic var lastClickTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    /**
     * pageIndex is the only property delegated to IntSettingItem. All the others use SettingItem.
     */
    @JvmStatic var pageIndex: Int by IntSettingItem(StringDecoder.decode(""), 0)
    var currentLevel: Int by SettingItem(StringDecoder.decode(""), 0)
    var levelStartTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    var levelEndTime: Long by SettingItem(StringDecoder.decode(""), 0L)
    var levelProgress: Int by SettingItem(StringDecoder.decode(""), 0)
    @JvmStatic var debugEnabled: Boolean by SettingItem(StringDecoder.decode(""), false)

    // Members the callers use that the store lacked; their keys are new, so they are named here.
    @JvmStatic var maxLoginCount: Int by SettingItem("maxLoginCount", 0)
    @JvmStatic var tokenExpiry: Int by SettingItem("tokenExpiry", 0)
    /**
     * This has no stored value or setter. Each read calls AppConfigStore.getInstance() and widens
     * redPkgCount to Long.
     */
    @JvmStatic val redPacketCount: Long get() = AppConfigStore.getInstance().redPkgCount.toLong()
    @JvmStatic var installTime: Long by SettingItem("installTime", 0L)
    /**
     * This property and expiryTime share one stored value, so writing either one changes what both
     * return.
     */
    @JvmStatic var lastPermissionRequestTime: Long get() = expiryTime; set(value) { expiryTime = value } // the one ask time: the splash writes it as expiryTime
    @JvmStatic var baseUrl: String by SettingItem("baseUrl", "")
    @JvmStatic var isEnabled: Boolean by SettingItem("isEnabled", false)
    @JvmStatic var timestamp: Long by SettingItem("timestamp", 0L)

    /** The user's cash (in 1/10000 yuan), which the code keeps under maxAdWaitTime. */
    @JvmStatic fun getCurrent(): Long = maxAdWaitTime

    /** Withdrawals are restricted while red-packet risk control is on. */
    @JvmStatic fun isRestricted(): Boolean = isRedPkgRisk()

    /**
     * Static getters make DEFAULT_LEVEL (1) and MAX_ITEMS (10000) available to Java callers as
     * defaultLevel and maxItems.
     */
    @JvmStatic val defaultLevel: Int get() = DEFAULT_LEVEL
    @JvmStatic val maxItems: Int get() = MAX_ITEMS

    /**
     * The flag is set to true before the two init calls run. Because of that, a second call does
     * nothing, even if it passes a different Context, and so does a call made after a first call
     * that threw partway through.
     */
    fun initialize(context: Context) {
        if (!initialized) {
            initialized = true
            SettingItem.initialize(context)
            AppSettings.init(context)
        }
    }

    /**
     * Nothing is cached here, so each call fetches the RED_PKG_RISK policy and returns its current
     * enabled flag. isRestricted gives the same answer because it only calls this.
     */
    @JvmStatic
    fun isRedPkgRisk(): Boolean = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled
}
