/*
 * Wraps the platform class dalvik.system.CloseGuard through reflection, so code can open a guard
 * for a resource and later ask it to warn if the resource was never closed. Factory.create looks
 * up the three methods once; if any lookup fails, all three stay null and the helper does nothing.
 * open returns the guard object, which the caller must keep and later pass to warnIfOpen. A null
 * from open makes warnIfOpen return false.
 */
package com.luck.arrive.walkon;

import java.lang.reflect.Method;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 封装 [CloseGuard] 的获取、打开、警告机制，通过反射实现
 */
public final class CloseGuardHelper {

    /**
     * Shared factory; call create() to get a helper with the reflected methods resolved.
     */
    public static final Factory FACTORY = new Factory(null);


    public final Method getMethod;

    public final Method openMethod;

    public final Method warnIfOpenMethod;

    public CloseGuardHelper(@Nullable Method getMethod,
            @Nullable Method openMethod,
            @Nullable Method warnIfOpenMethod) {
        this.getMethod = getMethod;
        this.openMethod = openMethod;
        this.warnIfOpenMethod = warnIfOpenMethod;
    }

    /**
     * 工厂，用于创建 CloseGuardHelper。
     */
    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final CloseGuardHelper create() {
            Method getMethod;
            Method openMethod;
            Method warnIfOpenMethod;
            try {
                // All three lookups share one try, so a failure on any of them nulls every method
                // instead of leaving a partial set.
                Class<?> closeGuardClass = Class.forName("dalvik.system.CloseGuard");
                getMethod = closeGuardClass.getMethod("get");
                openMethod = closeGuardClass.getMethod("open", String.class);
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen");
            } catch (Exception ignored) {
                getMethod = null;
                openMethod = null;
                warnIfOpenMethod = null;
            }
            return new CloseGuardHelper(getMethod, openMethod, warnIfOpenMethod);
        }
    }

    @Nullable
    public final Object open(@NotNull String closer) {
        Intrinsics.checkNotNullParameter(closer, "closer");
        Method gm = getMethod;
        if (gm != null) {
            try {
                // get is static, hence the null receiver. Any reflective failure here or in open
                // falls through to return null.
                Object guard = gm.invoke(null);
                Method om = openMethod;
                Intrinsics.checkNotNull(om);
                om.invoke(guard, closer);
                return guard;
            } catch (Exception ignored) { }
        }
        return null;
    }

    /**
     * Returns true only when a guard was given and its warnIfOpen ran without throwing. A null
     * guard or a reflective failure gives false.
     */
    public final boolean warnIfOpen(@Nullable Object guard) {
        if (guard != null) {
            try {
                Method wm = warnIfOpenMethod;
                Intrinsics.checkNotNull(wm);
                wm.invoke(guard);
                return true;
            } catch (Exception ignored) { }
        }
        return false;
    }
}
