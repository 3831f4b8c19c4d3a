/*
 * Wraps Java reflection so that lookups, field access and calls swallow most failures and return
 * null, letting callers probe for optional classes and members. Every member access first calls
 * setAccessible(true), so private members are reached too.
 */
package com.kwad.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers; each returns null (or false) when the target is not there. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static Class<?> forName(String name) {
        try {
            // Uses the caller's class loader and initializes the class, running its static
            // initializers.
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Class<?> forName(String name, ClassLoader loader) {
        try {
            // Passing false loads the class without running its static initializers.
            return Class.forName(name, false, loader);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isAvailable(String className) {
        return forName(className) != null;
    }

    /**
     * Pass null as the owner for a static field.
     */
    public static Object getFieldValue(Field field, Object owner) {
        try {
            field.setAccessible(true);
            // Null also comes back when the field holds null, so a null result can't tell a stored
            // null from a failure.
            return field.get(owner);
        } catch (Throwable t) {
            return null;
        }
    }

    public static void setFieldValue(Field field, Object owner, Object value) {
        try {
            field.setAccessible(true);
            field.set(owner, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The value of a static method name(Context) of the class, else of its static field of that name;
     * throws when the class (null) or both members are missing, so that callers fall back.
     */
    public static Object getStaticFieldValue(Class<?> cls, String name, Context context) throws Exception {
        if (cls == null) {
            throw new ClassNotFoundException(name);
        }
        try {
            // Only a method declared on cls itself, not an inherited one, with exactly one Context
            // parameter is tried; an exception thrown inside it propagates to the caller.
            Method method = cls.getDeclaredMethod(name, Context.class);
            method.setAccessible(true);
            return method.invoke(null, context);
        } catch (NoSuchMethodException ignored) {
        }
        // Throws NoSuchFieldException when the field is absent; the context plays no part in the
        // field path.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static Object invokeStatic(Class<?> cls, String name) {
        try {
            Method method = cls.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invoke(Object target, String name, Object[] args) {
        if (target == null) {
            return null;
        }
        // Walks from the runtime class up through its superclasses, matching by name and argument
        // count only, so same-count overloads are tried in declaration order.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        // A failed call, wrong argument types included, is skipped and the search
                        // goes on.
                        return method.invoke(target, args);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        // Null both when nothing matched and when the matching method returned null or void.
        return null;
    }

    public static Object invokeMethod(Object target, String name, Object... args) {
        return invoke(target, name, args);
    }
}
