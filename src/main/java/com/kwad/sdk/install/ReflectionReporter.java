/*
 * Reads an optional block from the host app config and, when that block is enabled, uses
 * reflection to query a class whose name comes from that config. Class and method names all come
 * from ConfigParams. Through the class loader of the app context, a static factory is called, and
 * its result supplies a version string and a name string. Those, with an availability flag, are
 * sent as a sampled commercial log. start hands the whole sequence to the TaskExecutor.
 */
package com.kwad.sdk.install;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.CommercialLogBuilder;
import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.function.Transformer;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ReflectUtils;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.TaskExecutor;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public class ReflectionReporter {
    private static void reportConfig() {
        // The transformer narrows the app config to one nested object via optJSONObject, which
        // gives null when that member is absent. That null is one case the check below handles.
        JSONObject configData = ConfigHostRules.getInstance().getAppConfigData(null, new Transformer() {
            private static JSONObject getAppConfigObject(JSONObject device) {
                return device.optJSONObject(StringDecoder.decode(""));
            }

            @Override
            public final Object apply(Object device) {
                return getAppConfigObject((JSONObject) device);
            }
        });
        if (configData == null) {
            return;
        }
        ConfigParams config = new ConfigParams();
        // A block that fails to parse ends the run silently, with no report.
        try {
            config.parseJson(configData);
        } catch (Throwable e) {
            return;
        }
        // Only the value 1 turns the report on.
        if (config.enabled != 1) {
            return;
        }
        Context context = ServiceProvider.getContext();
        // The context's class loader is used, so lookup covers classes that loader can reach.
        ReflectResult result = reflectInfo(context.getClassLoader(), config);
        // reflectInfo returns null only when the class cannot be found. Nothing is logged in that
        // case.
        if (result == null) {
            return;
        }
        // A sample rate of 0.01 is passed to the builder with a general business type. The
        // reflected result becomes the log's info.
        CommercialLogBuilder logBuilder = CommercialLogBuilder.create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.01)
                .setTag(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(result)
                .setBusinessType(BusinessType.GENERAL);
        KCLogReporter.report(logBuilder);
    }

    public static void runReport() {
        reportConfig();
    }

    @KsJson
    public static class ConfigParams extends CommercialInfo {
        public int enabled;
        public String className;
        public String factoryMethod;
        public String checkMethod;
        public String sdkVersionMethod;
        public String appNameMethod;
    }

    @Nullable
    private static ReflectResult reflectInfo(ClassLoader classLoader, ConfigParams configParams) {
        Class<?> clz = ReflectUtils.forName(configParams.className, classLoader);
        if (clz == null) {
            return null;
        }
        ReflectResult reflectResult = new ReflectResult();
        reflectResult.available = ReflectUtils.isAvailable(configParams.checkMethod) ? 1 : 0;
        Object factoryResult = ReflectUtils.invokeStatic(clz, configParams.factoryMethod);
        reflectResult.sdkVersion = (String) ReflectUtils.invoke(factoryResult, configParams.sdkVersionMethod, new Object[0]);
        reflectResult.appName = (String) ReflectUtils.invoke(factoryResult, configParams.appNameMethod, new Object[0]);
        return reflectResult;
    }

    public static void start() {
        // Runs on the TaskExecutor with no delay.
        TaskExecutor.execute(new Task() {
            @Override
            public final void doTask() {
                ReflectionReporter.runReport();
            }
        });
    }

    @KsJson
    public static class ReflectResult extends CommercialInfo {
        public int available;
        public String sdkVersion;
        public String appName;
    }
}
