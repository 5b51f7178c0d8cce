/*
 * Returns the app's version name from the package manager, or an empty string if the package
 * lookup fails.
 */
package com.dordavex.blend.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class p {
    /** The app's version name. */
    public static String a(Context context) {
        try {
            // Flag 0 asks for no extra package details, because only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
