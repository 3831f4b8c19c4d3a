/*
 * A single instance stands behind three accessors, but every read and write goes through static
 * helpers, so the instance holds no state of its own. Each value is stored under its name with the
 * prefix "AppConfigStore." and written with apply(), so it can be read back at once while the disk
 * write finishes later. A getter returns its default until its key is written. Cash is not stored
 * here: the cash getters format SessionStore's value each time, while points live in this store.
 */
package com.luck.arrive.walkon;

import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The app's local counters (steps, check-in, shake, privacy, new-user reward), kept in the SharedPreferences
 * the other stores use (SettingItem.preferences). The cash itself lives in SessionStore.maxAdWaitTime (1/10000 yuan).
 */
public final class AppConfigStore {
    public static final AppConfigStore instance = new AppConfigStore();

    private AppConfigStore() {
    }

    public static AppConfigStore get() {
        return instance;
    }

    public static AppConfigStore getInstance() {
        return instance;
    }

    public static AppConfigStore instance() {
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so each helper uses whatever SettingItem returns
     * at that moment.
     */
    private static SharedPreferences prefs() {
        return SettingItem.Companion.getPreferences();
    }

    /**
     * For example, launchCount is stored under the key AppConfigStore.launchCount.
     */
    private static String key(String name) {
        return "AppConfigStore." + name;
    }

    private static int getInt(String name, int def) {
        return prefs().getInt(key(name), def);
    }

    private static void putInt(String name, int value) {
        prefs().edit().putInt(key(name), value).apply();
    }

    private static long getLong(String name, long def) {
        return prefs().getLong(key(name), def);
    }

    private static void putLong(String name, long value) {
        prefs().edit().putLong(key(name), value).apply();
    }

    private static boolean getBoolean(String name, boolean def) {
        return prefs().getBoolean(key(name), def);
    }

    private static void putBoolean(String name, boolean value) {
        prefs().edit().putBoolean(key(name), value).apply();
    }

    private static String yuan(long tenThousandths) {
        // FLOOR to two decimals: 123456 gives 12.34, and -5 gives -0.01, because floor rounds
        // toward negative infinity, where AmountFormatter's DOWN would give 0.00.
        return BigDecimal.valueOf(tenThousandths).divide(BigDecimal.valueOf(10000), 2, RoundingMode.FLOOR).toPlainString();
    }

    // New-user reward: enabled until the server says otherwise.
    public boolean isNewUser() {
        // isNewUser and setRewardEnabled share the rewardEnabled key, so a fresh install reads
        // true.
        return getBoolean("rewardEnabled", true);
    }

    public void setRewardEnabled(boolean enabled) {
        putBoolean("rewardEnabled", enabled);
    }

    public void setRewardTime(long time) {
        putLong("rewardTime", time);
    }

    public void setResetTime(long time) {
        // setResetTime writes the same rewardTime key as setRewardTime; there is no separate reset
        // key.
        setRewardTime(time);
    }

    // Start and privacy
    public void setSplashStarted(boolean started) {
        putBoolean("splashStarted", started);
    }

    public int getLaunchCount() {
        return getInt("launchCount", 0);
    }

    public void setLaunchCount(int count) {
        putInt("launchCount", count);
    }

    public int getLoginCount() {
        return getInt("loginCount", 0);
    }

    public void setLoginCount(int count) {
        putInt("loginCount", count);
    }

    public boolean isPrivacyAgreed() {
        return getBoolean("privacyAgreed", false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        putBoolean("privacyAgreed", agreed);
    }

    public void setPrivacyDialogShown(boolean shown) {
        putBoolean("privacyDialogShown", shown);
    }

    public int getPrivacyDialogShowCount() {
        return getInt("privacyDialogShowCount", 0);
    }

    public void setPrivacyDialogShowCount(int count) {
        putInt("privacyDialogShowCount", count);
    }

    public int getPrivacyAgreeCount() {
        return getInt("privacyAgreeCount", 0);
    }

    public void setPrivacyAgreeCount(int count) {
        putInt("privacyAgreeCount", count);
    }

    public int getPrivacyRefuseCount() {
        return getInt("privacyRefuseCount", 0);
    }

    public void setPrivacyRefuseCount(int count) {
        putInt("privacyRefuseCount", count);
    }

    // Steps
    public long getStepCount() {
        return getLong("stepCount", 0L);
    }

    public long stepCount() {
        return getStepCount();
    }

    public void setStepCount(long steps) {
        putLong("stepCount", steps);
    }

    public long getLastDate() {
        return getLong("lastDate", 0L);
    }

    public void setLastDate(long time) {
        putLong("lastDate", time);
    }

    public long getLastSensorTotal() {
        return getLong("lastSensorTotal", 0L);
    }

    public void setLastSensorTotal(long total) {
        putLong("lastSensorTotal", total);
    }

    public long getStepPermissionAskTime() {
        return getLong("stepPermissionAskTime", 0L);
    }

    public void saveStepPermissionAskTime() {
        // Stores the device's wall-clock time in milliseconds; getStepPermissionAskTime returns 0
        // until the first call.
        putLong("stepPermissionAskTime", System.currentTimeMillis());
    }

    public long getPermissionAskTime() {
        return getLong("permissionAskTime", 0L);
    }

    public void savePermissionAskTime() {
        putLong("permissionAskTime", System.currentTimeMillis());
    }

    public long lastPromptTime() {
        return getLong("promptTime", 0L);
    }

    public void markPromptShown() {
        putLong("promptTime", System.currentTimeMillis());
    }

    // Check-in
    public int getCheckInDays() {
        return getInt("signInDays", 0);
    }

    public void setSignInDays(int days) {
        putInt("signInDays", days);
    }

    public long getLastCheckInTime() {
        return getLong("lastSignInTime", 0L);
    }

    public long getLastSignInTime() {
        return getLastCheckInTime();
    }

    /** Records a check-in now: one more check-in day. */
    public void updateLastCheckInTime() {
        putLong("lastSignInTime", System.currentTimeMillis());
        // The count rises by one on every call, with no check against the stored lastSignInTime;
        // callers decide whether a check-in is due.
        setSignInDays(getCheckInDays() + 1);
    }

    /** The days (epoch days) the user checked in on in the current seven-day round, oldest first. */
    public List<Long> getCheckInRecords(String userId) {
        List<Long> days = new java.util.ArrayList<>();
        // Stored as comma-joined numbers, such as 19800,19801. Empty tokens are skipped, so with
        // nothing stored the list comes back empty, and a non-numeric token throws
        // NumberFormatException. userId is appended to the key as it is, so each user has their
        // own list, and a null userId appends the text null.
        for (String day : prefs().getString(key("checkInRecords" + userId), "").split(",")) {
            if (!day.isEmpty()) days.add(Long.parseLong(day));
        }
        return days;
    }

    public void setCheckInRecords(String userId, List<Long> days) {
        StringBuilder stored = new StringBuilder();
        // Joins with commas and no trailing separator, which is the form getCheckInRecords splits;
        // an empty list stores nothing between the separators and reads back as an empty list.
        for (Long day : days) stored.append(stored.length() == 0 ? "" : ",").append(day);
        prefs().edit().putString(key("checkInRecords" + userId), stored.toString()).apply();
    }

    public int getCalendarDay() {
        // Returns -1 when the key was never written.
        return getInt("calendarDay", -1);
    }

    public void setCalendarDay(int day) {
        putInt("calendarDay", day);
    }

    public int getCheckInStatus() {
        return getInt("checkInStatus", 0);
    }

    public void setCheckInStatus(int status) {
        putInt("checkInStatus", status);
    }

    public int getStage() {
        // The stage is the check-in day count itself, not a value stored on its own.
        return getCheckInDays();
    }

    public int taskTargetCount() {
        // No method of this class writes the taskTargetCount key, so through this class it reads
        // 5.
        return getInt("taskTargetCount", 5);
    }

    // Daily counters
    public long getDailyResetTime() {
        return getLong("dailyResetTime", 0L);
    }

    public void setDailyResetTime(long time) {
        putLong("dailyResetTime", time);
    }

    public int getShakeCount() {
        return getInt("shakeCount", 0);
    }

    public void setShakeCount(int count) {
        putInt("shakeCount", count);
    }

    public int getRedPkgCount() {
        return getInt("redPkgCount", 0);
    }

    public void setRedPkgCount(int count) {
        putInt("redPkgCount", count);
    }

    /**
     * getRedNumber, getRedNumberText, getRedPacketCount and getRedPacketBalance all read the
     * redPkgCount key; the text form is just its decimal string.
     */
    public int getRedNumber() {
        return getRedPkgCount();
    }

    public String getRedNumberText() {
        return String.valueOf(getRedPkgCount());
    }

    public int getRedPacketCount() {
        return getRedPkgCount();
    }

    public int getRedPacketBalance() {
        return getRedPkgCount();
    }

    /**
     * This class writes redPkgRainCount but has no getter for it.
     */
    public void setRedPkgRainCount(int count) {
        putInt("redPkgRainCount", count);
    }

    public void setTrainCount(int count) {
        putInt("trainCount", count);
    }

    public int getTrainCount() {
        return getInt("trainCount", 0);
    }

    public int getMorePrize() {
        return getInt("morePrize", 0);
    }

    public void setMorePrize(int progress) {
        putInt("morePrize", progress);
    }

    public boolean isSoundEnabled() {
        return getBoolean("soundEnabled", true);
    }

    public void setSoundEnabled(boolean enabled) {
        putBoolean("soundEnabled", enabled);
    }

    public long getRedPacketStartTime(int packetId) {
        // Each packet id has its own key, such as redPacketStart.3; the value is 0 until
        // recordRedPacketStart runs for that id.
        return getLong("redPacketStart." + packetId, 0L);
    }

    public void recordRedPacketStart(int packetId) {
        putLong("redPacketStart." + packetId, System.currentTimeMillis());
    }

    // Cash (yuan text of SessionStore.maxAdWaitTime) and, under risk control, points in its place
    public String getCashBalance() {
        // Formats SessionStore's value on each call, so the text follows it with no local copy;
        // getCashText, getCashAmount and getLastCash return the same text.
        return yuan(SessionStore.getMaxAdWaitTime());
    }

    public String getCashText() {
        return getCashBalance();
    }

    public String getCashAmount() {
        return getCashBalance();
    }

    public String getLastCash() {
        return getCashBalance();
    }

    /**
     * Points are kept in this store, unlike cash, and getCoinCount, getRiskCashText and
     * getRiskCashAmount all read this value.
     */
    public int getPoints() {
        return getInt("points", 0);
    }

    public void setPoints(int points) {
        putInt("points", points);
    }

    public int getCoinCount() {
        return getPoints();
    }

    public String getRiskCashText() {
        return String.valueOf(getPoints());
    }

    public String getRiskCashAmount() {
        return getRiskCashText();
    }

    // Organ mode: the mood diary (one record a day) and the days' finished sports.
    public List<MoodRecord> getMoodRecords() {
        // The JSON is kept under the moodRecords key, and null is passed to listFromJson when
        // nothing is stored.
        return MoodRecord.listFromJson(prefs().getString(key("moodRecords"), null));
    }

    public List<MoodRecord> getMoodRecordList() {
        return getMoodRecords();
    }

    public void saveMoodRecordList(List<MoodRecord> records) {
        prefs().edit().putString(key("moodRecords"), MoodRecord.listToJson(records)).apply();
    }

    public List<DayRecord> getRecords() {
        return DayRecord.listFromJson(prefs().getString(key("sportRecords"), null));
    }

    public void saveRecords(List<DayRecord> records) {
        // Replaces the whole stored list, so a caller loads the list, changes it and saves all of
        // it back.
        prefs().edit().putString(key("sportRecords"), DayRecord.listToJson(records)).apply();
    }
}
