/*
 * Reads and writes Android system properties by loading the platform SystemProperties class
 * through reflection and invoking its static get, getBoolean, getLong, getInt and set methods.
 * Each method repeats the class and method lookup itself, with nothing cached, so the methods need
 * no particular call order. Failures are absorbed: readers fall back to an empty string or the
 * caller's default and set does nothing, except that getBoolean passes an IllegalArgumentException
 * through.
 */
package com.netease.android.core.util;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertiesProxy {
    private SystemPropertiesProxy() {
    }

    /**
     * Returns the result of the one-argument get, or an empty string when loading, lookup or
     * invocation throws; a null key makes new String(key) throw, so it also yields an empty
     * string.
     */
    public static String get(Context context, String key) {
        String ret = "";
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes") Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = new String(key);
            // invoke ignores its receiver for a static method, so passing the Class object works.
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch (Exception ex) {

        }
        return ret;
    }

    /**
     * Works like the one-argument get but through get(String, String), and any exception returns
     * def as given; a null def makes new String(def) throw, so the method returns null.
     */
    public static String get(Context context, String key, String def) {
        String ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes") Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            Method get = SystemProperties.getMethod("get", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(def);
            ret = (String) get.invoke(SystemProperties, valueArgs);
        } catch (Exception ex) {

        }
        return ret;
    }

    public static Boolean getBoolean(Context context, String key, boolean def) {
        Boolean ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes") Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            // The primitive boolean.class is needed for getMethod to match getBoolean(String,
            // boolean); Boolean.class would not match.
            typeArgs[1] = boolean.class;
            //反射方法
            Method getBoolean = SystemProperties.getMethod("getBoolean", typeArgs);
            //传入参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Boolean(def);
            ret = (Boolean) getBoolean.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            throw iAE;
        } catch (Exception ex) {
        }
        return ret;
    }

    /**
     * Both catch branches return def, the value ret starts with; for example getLong(ctx, key, 7)
     * gives 7 whenever the class or method cannot be loaded.
     */
    public static Long getLong(Context context, String key, long def) {
        Long ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes") Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = long.class;
            //反射方法
            Method getLong = SystemProperties.getMethod("getLong", typeArgs);
            //传入参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Long(def);
            ret = (Long) getLong.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            return def;
        } catch (Exception ex) {
            return def;
        }
        return ret;
    }

    /**
     * Same path as getLong, with int.class and an Integer argument.
     */
    public static Integer getInt(Context context, String key, int def) {
        Integer ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes") Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes") Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            //反射方法
            Method getInt = SystemProperties.getMethod("getInt", typeArgs);
            //传入参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new Integer(def);
            ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException iAE) {
            return def;
        } catch (Exception ex) {
            return def;
        }
        return ret;
    }

    /**
     * Loads the class with Class.forName instead of the context's loader; any exception, including
     * one from a null key or val, is dropped.
     */
    public static void set(Context context, String key, String val) {
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = null;
            Method set;
            //set
            SystemProperties = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("rawtypes") Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            set = SystemProperties.getMethod("set", typeArgs);
            Object[] valueArgs = new Object[2];
            valueArgs[0] = new String(key);
            valueArgs[1] = new String(val);
            set.invoke(SystemProperties, valueArgs);
        } catch (Exception ex) {

        }

    }
}
