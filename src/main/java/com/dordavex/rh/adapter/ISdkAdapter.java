/*
 * Setup and teardown of the channel SDK. init takes the game key and a JSON config, and the tests
 * expect it to report success even when the config is null. The tests also expect exit and
 * startWelcomanie to return true when they show a dialog or a splash.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;
import android.content.Context;

import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;

import org.json.JSONObject;

import java.util.HashMap;

public interface ISdkAdapter {
    void init(Activity context, String infoGameKey, JSONObject infoJSONObject, HashMap<String, Object> myData, RHInitLisener listener);

    boolean exit(Activity activity, RHExitListener exitListener);

    boolean startWelcomanie(Activity activity);

    void onApplicationInit(Context context);

    void applicationDestroy(Context context);
}
