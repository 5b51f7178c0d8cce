/*
 * Stand-in for the app store's game-center SDK (its sign-in and billing service), which no registry serves (see README).
 * It signs in one local player and never takes money: every order answers unpaid. It logs under "GameCenterSDK".
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Keeps one player's session in a static instance that init replaces, so a later init drops any
 * sign-in. doLogin needs a non-empty secret, mints random ids once and a fresh token on each call,
 * and the token and user-info calls then check these locally; reports are only logged, where the
 * real service talks to the store's servers.
 */
public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static final int CODE_NOT_INIT = 1001;
    private static final int CODE_NOT_LOGIN = 1002;
    private static final int CODE_UNPAID = 1010;
    private static GameCenterSDK instance = new GameCenterSDK();
    private String appSecret = "";
    private String channel;
    private String ssoid;
    private String adId;
    private String token;

    public static void init(String appSecret, Context context) {
        Log.i(TAG, "init appSecret=" + appSecret + " package=" + context.getPackageName());
        instance = new GameCenterSDK();
        instance.appSecret = appSecret;
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /** Answers later on the main thread, as the player signs in on the store's own screen. */
    public void doLogin(final Context context, final ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appSecret)) {
                    callback.onFailure("sdk not init", CODE_NOT_INIT);
                    return;
                }
                if (ssoid == null) {
                    ssoid = UUID.randomUUID().toString();
                    adId = UUID.randomUUID().toString();
                    channel = context.getPackageName();
                }
                token = UUID.randomUUID().toString();
                Log.i(TAG, "doLogin ssoid=" + ssoid);
                callback.onSuccess("login success");
            }
        });
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not login", CODE_NOT_LOGIN);
            return;
        }
        callback.onSuccess(json("token", token, "ssoid", ssoid));
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token) || !ssoid.equals(param.ssoid)) {
            callback.onFailure("token or ssoid invalid", CODE_NOT_LOGIN);
            return;
        }
        callback.onSuccess(json("ssoid", ssoid, "channel", channel, "adId", adId));
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.i(TAG, "doReportUserGameInfoData " + param);
        callback.onSuccess("report success");
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        Log.i(TAG, "doPay " + payInfo);
        callback.onFailure("unpaid", CODE_UNPAID);
    }

    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String json(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
