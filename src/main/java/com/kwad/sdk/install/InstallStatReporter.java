/*
 * Counts install-related events per package, scene, source and SDK version in preferences, then
 * reports and clears those counts as one batch. Callers go through recordStart, recordEnd or the
 * reportStart/End wrappers, which build a record key and either bump its stored long right away
 * or, before the first report has run, buffer the key in memory. report schedules reportPending,
 * which gathers every stored counter whose key has a given prefix, pairs it with its sibling
 * counter, sends the pairs in one InstallReportEvent and deletes both entries. Only after that
 * does the class mark itself initialized and replay the buffered keys, so direct writes start from
 * then on.
 */
package com.kwad.sdk.install;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.exception.ExceptionReporter;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.JsonModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.PrefsUtils;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.TaskExecutor;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class InstallStatReporter {

    /**
     * Keys that arrived before the first report, in arrival order. Created lazily as a
     * CopyOnWriteArrayList, so flushPending can iterate while another thread appends.
     */
    private static List<String> pendingKeys;
    /**
     * Volatile so a submitEvent on another thread sees the switch. It is set once in reportRecords
     * and never cleared.
     */
    private static volatile boolean initialized = false;

    public static void reportPending() {
        reportRecords();
    }

    private static void reportRecords() {
        List<InstallRecord> records = collectRecords();
        if (!records.isEmpty()) {
            Logger.debug(StringDecoder.decode(""),
					StringDecoder.decode("") + records);
            InstallReportEvent event = new InstallReportEvent(records);
            KCLogReporter.reportInfo(event);
        }
        // The flag is set and the buffer replayed only after the stored counters were collected
        // and removed. Buffered events are therefore counted toward the next report, not this one.
        initialized = true;
        flushPending();
    }

    private static void flushPending() {
        if (pendingKeys == null) {
            return;
        }
        for (String pendingKey : pendingKeys) {
            commitCount(pendingKey);
        }
        // Cleared after replay so each buffered key is committed once.
        pendingKeys.clear();
    }

    private static List<InstallRecord> collectRecords() {
        List<InstallRecord> result = new ArrayList<>();
        Map<String, ?> data = PrefsUtils.getAll(ServiceProvider.getContext(), StringDecoder.decode(""));
        // No stored data yields an empty list, and reportRecords then sends nothing.
        if (data == null) {
            return result;
        }
        for (String key : data.keySet()) {
            if (key.startsWith(StringDecoder.decode(""))) {
                Object value = data.get(key);
                // A value that is not a Long counts as 0.
                long firstTime = value instanceof Long ? (long) value : 0;

                // Each matching counter is paired with the counter stored under the key rebuilt from its parts
                StatKey statKey = StatKey.fromKey(key);
                // fromKey drops segment 0 of the matched key, and keyOf writes buildKey's own
                // leading part in its place. The result addresses the paired counter with the same
                // package, scene, source and SDK version.
                String startKey = StatKey.keyOf(statKey);
                Object startValue = data.get(startKey);
                long startFirstTime = startValue instanceof Long ? (long) startValue : 0;

                long diffTime = firstTime - startFirstTime;
                // For example, a matched value of 5 and a paired value of 3 give delta 2 and
                // increment 2. Values of 1 and 3 give delta -2, but increment is clamped to 0. A
                // missing paired entry reads as 0, so increment equals firstTime.
                long increment = diffTime > 0 ? diffTime : 0;
                InstallRecord record = new InstallRecord();
                record.firstTime = firstTime;
                record.increment = increment;
                record.delta = diffTime;
                record.pkgName = StatKey.getPkgName(statKey);
                record.scene = StatKey.getScene(statKey);
                record.source = StatKey.getSource(statKey);
                record.sdkVersion = StatKey.getSdkVersion(statKey);
                result.add(record);

                // Both entries are removed, so the next report counts only events that happen
                // after this one.
                PrefsUtils.remove(StringDecoder.decode(""), key);
                PrefsUtils.remove(StringDecoder.decode(""), startKey);
            }
        }
        return result;
    }

    @KsJson
    public static class InstallRecord extends JsonModel {
        public long firstTime;
        public long increment;
        public long delta;
        public String pkgName;
        public String sdkVersion;
        public String scene;
        public String source;
    }

    @KsJson
    public static class InstallReportEvent extends CommercialInfo {
        public List<InstallRecord> records;

        public InstallReportEvent(List<InstallRecord> records) {
            this.records = records;
        }
    }

    public static void reportStartEvent(String pkgName, String scene) {
        // Fixed source value, so callers of these wrappers supply only package and scene.
        recordStart(pkgName, scene, StringDecoder.decode(""));
    }

    public static void reportEndEvent(String pkgName, String scene) {
        recordEnd(pkgName, scene, StringDecoder.decode(""));
    }

    private static void submitEvent(String type, String pkgName, String scene, String source) {
        // Any failure, including one while building the key, goes to ExceptionReporter instead of
        // reaching the caller.
        try {
            final String key = StatKey.makeRecordKey(type, pkgName, scene, source);
            if (initialized) {
                commitCount(key);
            } else {
                cachePending(key);
            }
        } catch (Throwable t) {
            ExceptionReporter.report(t);
        }
    }

    /**
     * Synchronized so that concurrent read-add-write cycles on one key are not lost. A missing key
     * reads as 0, so the first commit stores 1.
     */
    private static synchronized void commitCount(String key) {
        long count = PrefsUtils.getLong(StringDecoder.decode(""), key, 0);
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + count);
        PrefsUtils.putLong(StringDecoder.decode(""), key, count + 1);
    }

    /**
     * Only called while initialized is false. The null check creates the list on first use.
     */
    private static void cachePending(String key) {
        if (pendingKeys == null) {
            pendingKeys = new CopyOnWriteArrayList<>();
        }
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + key);
        pendingKeys.add(key);
    }

    public static void recordStart(String pkgName, String scene, String source) {
        submitEvent(StringDecoder.decode(""), pkgName, scene, source);
    }

    public static void recordEnd(String pkgName, String scene, String source) {
        submitEvent(StringDecoder.decode(""), pkgName, scene, source);
    }

    public static final class StatKey {

        private String pkgName;
        private String scene;
        private String source;
        private String sdkVersion;

        private StatKey() {}

        /**
         * Joins the four parts behind a leading segment, in the same order that buildRecordKey
         * writes them after the type.
         */
        private static String buildKey(StatKey key) {
            return StringDecoder.decode("") + key.pkgName + StringDecoder.decode("") + key.scene + StringDecoder.decode("") + key.source + StringDecoder.decode("") + key.sdkVersion;
        }

        public static String keyOf(StatKey key) {
            return buildKey(key);
        }

        public static String getPkgName(StatKey key) {
            return key.pkgName;
        }

        public static String getScene(StatKey key) {
            return key.scene;
        }

        public static String getSource(StatKey key) {
            return key.source;
        }

        public static String getSdkVersion(StatKey key) {
            return key.sdkVersion;
        }

        private static StatKey parseKey(String key) {
            // Index 0, the type segment, is skipped. Indexes 1 to 4 fill the fields in
            // buildRecordKey order, and a key with fewer than five segments throws here.
            String[] items = key.split(StringDecoder.decode(""));
            StatKey result = new StatKey();
            result.pkgName = items[1];
            result.scene = items[2];
            result.source = items[3];
            result.sdkVersion = items[4];
            return result;
        }

        public static StatKey fromKey(String key) {
            return parseKey(key);
        }

        private static String buildRecordKey(String type, String pkgName, String scene, String source) {
            // The running SDK version is appended, so counts made under different SDK versions
            // stay under separate keys.
            return type + StringDecoder.decode("") + pkgName + StringDecoder.decode("") + scene + StringDecoder.decode("") + source + StringDecoder.decode("") + KsAdSDKImpl.get().getSDKVersion();
        }

        public static String makeRecordKey(String type, String pkgName, String scene, String source) {
            return buildRecordKey(type, pkgName, scene, source);
        }
    }

    public static void report() {
        // Runs on the TaskExecutor after a one-second delay, not on the caller's thread.
        TaskExecutor.schedule(new Task() {
            @Override
            public final void doTask() {
                InstallStatReporter.reportPending();
            }
        }, 1, TimeUnit.SECONDS);
    }

}
