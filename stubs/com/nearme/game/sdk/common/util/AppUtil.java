/* Stand-in for the app store's game-center SDK, which no registry serves (see README). */
package com.nearme.game.sdk.common.util;

import android.app.Application;
import android.content.Context;

public class AppUtil {
    /** The name of this process. */
    public static String getCurrentProcessName(Context context) {
        return Application.getProcessName();
    }
}
