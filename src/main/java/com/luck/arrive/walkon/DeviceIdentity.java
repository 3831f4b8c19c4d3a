package com.luck.arrive.walkon;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceIdentity {

    public static String getOrCreateUuid() {
        String uuids = SettingsStore.getUuid();
        if (TextUtils.isEmpty(uuids)) {
            uuids = UUID.randomUUID().toString().replace(StringDecoder.decode(""), "");
            SettingsStore.setUuid(uuids);
        }
        return uuids;
    }


    public static boolean isSystemFlagMatched() {
        boolean isMatched = false;
        try {
            Class<?> moduleClass = Class.forName(StringDecoder.decode(""));
            Method method = moduleClass.getMethod(StringDecoder.decode(""));
            if (method != null) {
                try {
                    isMatched = StringDecoder.decode("").equals(method.invoke(moduleClass));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return isMatched;
    }
}
