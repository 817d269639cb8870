package com.obvavo.sdk.mix.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * Typed get/put over the private preferences file "obvadex_cache", shared by DeviceInfo,
 * UuidHelper, AdConfig, ReportClient and AppListManager.
 */
public class SharedPrefsCache {

    private static class ApplyCompat {
        /**
         * The SharedPreferences.Editor#apply method, or null if it is not available.
         */
        private static final Method applyMethod = lookupApplyMethod();

        /**
         * Looks up the SharedPreferences.Editor#apply method.
         *
         * @return The method or null if the platform does not support it.
         */
        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply", new Class[]{});
            } catch (final NoSuchMethodException unused) {
                // apply() is not available on this platform
            }

            return null;
        }

        /**
         * Commits the specified SharedPreferences.Editor.
         * <p>
         * Uses SharedPreferences.Editor#apply if it is available.
         *
         * @param editor The editor to commit.
         */
        public static void commitEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Throwable t) {
                // The method was found and could not be invoked
            }

            // Falls back to the blocking commit() when apply is unavailable or its invocation
            // throws.
            editor.commit();
        }
    }
    
    /**
     * The runtime type of the default picks the getter. A stored value of a different type makes
     * SharedPreferences throw ClassCastException. A default of any other type, or null, returns
     * null.
     */
    public static Object getValue(Context context, String key,Object defaultValue){
        SharedPreferences sp = context.getSharedPreferences("obvadex_cache", context.MODE_PRIVATE);
        if(defaultValue instanceof String){
            return sp.getString(key,(String)defaultValue);
        }
        else if(defaultValue instanceof Integer){
            return sp.getInt(key,(int)defaultValue);
        }
        else if(defaultValue instanceof Boolean){
            return sp.getBoolean(key,(boolean)defaultValue);
        }
        else if(defaultValue instanceof Float){
            return sp.getFloat(key,(float)defaultValue);
        }
        else if(defaultValue instanceof Long){
            return sp.getLong(key,(long)defaultValue);
        }
        else{
            return null;
        }
    }

    public static void putValue(Context context, String key, Object data){
        SharedPreferences.Editor editor = context.getSharedPreferences("obvadex_cache", context.MODE_PRIVATE).edit();
        if(data instanceof String){
            editor.putString(key,(String)data);
        }
        else if(data instanceof Integer){
            editor.putInt(key,(int)data);
        }
        else if(data instanceof Boolean){
            editor.putBoolean(key,(boolean)data);
        }
        else if(data instanceof Float){
            editor.putFloat(key,(float)data);
        }
        else if(data instanceof Long){
            editor.putLong(key,(long)data);
        }
        else{
            // Unlisted types are stored through toString(). A null data value throws
            // NullPointerException here.
            editor.putString(key,data.toString());
        }
        ApplyCompat.commitEditor(editor);
    }
}
