/*
 * Reads one entry from the app's manifest meta-data through the package manager and falls back to
 * the caller's default when the entry is absent or the lookup fails.
 */
package com.dordavex.blend.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class RHUtils {
    /** The app's manifest meta-data value for the key, else the default. */
    public static Object getMetaData(Context context, String key, Object defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all. A key that is
            // present gives its stored value rather than the default.
            if (info.metaData != null && info.metaData.containsKey(key)) {
                return info.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is only printed, and control falls through
            // to return the default.
            e.printStackTrace();
        }
        return defaultValue;
    }
}
