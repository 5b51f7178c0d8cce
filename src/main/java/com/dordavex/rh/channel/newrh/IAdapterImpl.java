/*
 * Adapts a game-center SDK (GameCenterSDK) to the host framework's adapter interfaces, so one
 * instance serves as the SDK, user, pay, helper and activity adapter. init stores the app
 * credentials in static fields and starts the SDK only in the main process. login chains three SDK
 * calls (login, token and ssoid, user info) and keeps the ids it gets in instance fields. pay and
 * loginResult later read those ids in sendUrl, which reports logins and payments to a tracking
 * endpoint in the background. Because of this, login must run before loginResult or a successful
 * pay for the report to carry real ids.
 */
package com.dordavex.rh.channel.newrh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.dordavex.blend.utils.RHUtils;
import com.dordavex.blend.utils.p;
import com.dordavex.rh.adapter.IActivityAdapter;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.adapter.IApplicationAdapter;
import com.dordavex.rh.adapter.IHelperAdapter;
import com.dordavex.rh.adapter.IPayAdapter;
import com.dordavex.rh.adapter.ISdkAdapter;
import com.dordavex.rh.adapter.IUserAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.listener.RHLogoutLisenter;
import com.dordavex.rh.listener.RHPayLisenter;
import com.dordavex7.pay.SjyxPaymentInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class IAdapterImpl implements IAdapter, ISdkAdapter, IActivityAdapter, IHelperAdapter, IUserAdapter, IPayAdapter {
    /**
     * Filled from the "AppSecret" key in init. It stays "" when init never saw that key, and the
     * SDK is then initialised with the empty value.
     */
    public static volatile String appSecret = "";
    /**
     * Set from "AppID" in init and sent with every role report in setGameRoleInfo. It stays null
     * until init finds the key.
     */
    public static volatile String appId;
    /**
     * Holds the last role passed to setGameRoleInfo, and getGameRoleInfo returns it as is.
     */
    GameRoleInfo info = null;
    RHLogoutLisenter rhLogoutLisenter = null;
    private Activity activity;
    /**
     * Static, so one successful SDK init is seen by every instance. exit reads it to choose
     * between the SDK's exit flow and a local confirmation dialog.
     */
    public static volatile boolean isOppoInit = false;
    private ProgressHUD dialog;
    /**
     * One client is reused for every report sendUrl makes, so its connection pool is shared across
     * calls.
     */
    OkHttpClient client = new OkHttpClient();
    /**
     * ssoid, channel, adid and token start as "" so that URLEncoder.encode in sendUrl gets a
     * string even before login has filled them.
     */
    private String ssoid = "";
    private String channel = "";
    private String adid = "";
    private String token = "";

    @Override
    public void login(final Activity activity, final RHLoginListener listener) {
        Log.i("blend", "login");
        if (activity!=null){
            this.activity = activity;
            // The progress dialog is created once and reused on later logins. It is not re-shown
            // when the activity is finishing.
            if (dialog == null) {
                dialog = ProgressHUD.show(activity);
            } else {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
            GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    // The token and ssoid are asked for only after doLogin succeeds, because the
                    // user-info request needs both of them.
                    GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                        @Override
                        public void onSuccess(String resultMsg) {
                            try {
                                JSONObject json = new JSONObject(resultMsg);
                                // getString throws when a key is missing, so a reply with no token
                                // or ssoid lands in the JSONException branch. In that case the
                                // listener is not called.
                                token = json.getString("token");
                                ssoid = json.getString("ssoid");
                                GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
                                    @Override
                                    public void onSuccess(String resultMsg) {
                                        // Success goes to the listener before channel and adId are
                                        // parsed below. Those two values are used only later, by
                                        // sendUrl.
                                        RHUserInfo loginMessage = new RHUserInfo();
                                        loginMessage.setMessage("登录成功");
                                        loginMessage.setResult(true);
                                        loginMessage.setToken(token);
                                        loginMessage.setUid(ssoid);
                                        listener.onSuccess(loginMessage);
                                        Log.e("kk", "登录成功11111");
                                        Log.e("kk", "doGetUserInfo onSuccess " + resultMsg);
                                        if (resultMsg != null) {
                                            Log.i("blend", "jsonObject is " + resultMsg);
                                            try {
                                                JSONObject jsonObject = new JSONObject(resultMsg);
                                                // Both keys are optional. A missing key leaves the
                                                // earlier value in place, which is "" on first
                                                // login.
                                                if (jsonObject.has("channel")) {
                                                    channel = jsonObject.optString("channel");
                                                }
                                                if (jsonObject.has("adId")) {
                                                    adid = jsonObject.optString("adId");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.i("blend", "doGetUserInfo jsonObject is null");
                                        }

                                    }

                                    @Override
                                    public void onFailure(String resultMsg, int resultCode) {
                                        Log.e("kk", "doGetUserInfo onFailure " + resultMsg);
                                        loginFailed(listener, resultMsg);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("kk", "json异常 " + e.getMessage());
                            }
                            // The dialog is closed once the user-info request has been sent, not
                            // when it answers.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(String resultMsg, int resultCode) {
                            Log.i("kk", "get token fail=" + resultMsg + "\\" + resultCode);
                            loginFailed(listener, resultMsg);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    Log.i("kk", "login fail=" + resultMsg + "\\" + resultCode);
                    loginFailed(listener, resultMsg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Failures also go through listener.onSuccess, marked by setResult(false) and carrying the
     * SDK's message.
     */
    private void loginFailed(RHLoginListener listener, String resultMsg) {
        RHUserInfo loginMessage = new RHUserInfo();
        loginMessage.setMessage(resultMsg);
        loginMessage.setResult(false);
        listener.onSuccess(loginMessage);
    }

    @Override
    public void setLogoutLisenter(RHLogoutLisenter lisenter) {

        Log.i("blend", "setLogoutLisenter");

        // The listener is only stored here; nothing in this class calls it.
        this.rhLogoutLisenter = lisenter;
    }

    @Override
    public void switchUser(Activity activity, String data) {

    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {

        Log.i("blend", "setGameRoleInfo");
        info = gameRoleInfo;
        GameCenterSDK.getInstance().doReportUserGameInfoData(
                new ReportUserGameInfoParam(appId, info.getZoneId(), info.getRoleName(), info.getRoleLevel()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {

                    }
                });
    }

    @Override
    public GameRoleInfo getGameRoleInfo() {

        return info;
    }

    @Override
    public void init(Activity context, String infoGameKey, JSONObject infoJSONObject, HashMap<String, Object> myData, final RHInitLisener listener) {

        Log.i("blend", "jw init");

        /**OPPO start*/
        if (infoJSONObject != null) {
            Log.i("blend", "jsonObject is " + infoJSONObject);
            if (infoJSONObject.has("AppSecret")) {
                appSecret = infoJSONObject.optString("AppSecret");
            }
            if (infoJSONObject.has("AppID")) {
                appId = infoJSONObject.optString("AppID");
            }
        } else {
            Log.i("blend", "jsonObject is null");
        }

        // The SDK starts only when the current process name equals the package name. Extra
        // processes of the app therefore skip init and leave isOppoInit false.
        if (context.getApplicationInfo().packageName.equals(AppUtil.getCurrentProcessName(context))) {
                Log.e("kk", "初始化 " + appSecret);
                GameCenterSDK.init(appSecret, context);
                isOppoInit = true;
        }
        /**OPPO end*/
        listener.Success("success");
    }

    @Override
    public boolean exit(final Activity activity, RHExitListener exitListener) {

        Log.i("blend", "exit");
        if (isOppoInit) {
            GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
                @Override
                public void exitGame() {
                    activity.finish();
                    System.exit(0);
                }
            });
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("确定要退出游戏吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        return true;
    }

    public void restartApplication() {
    }

    @Override
    public void onApplicationInit(Context context) {
        Log.i("blend", "onApplicationInit");
    }

    @Override
    public void applicationDestroy(Context context) {
        Log.i("blend", "applicationDestroy");

    }

    @Override
    public boolean startWelcomanie(final Activity activity) {


        Log.i("blend", "startWelcomanie");

        int resourceId = 0;
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resourceId = activity.getResources().getIdentifier("sjcomeon1", "drawable", activity.getPackageName());
        }

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resourceId = activity.getResources().getIdentifier("sjcomeon2", "drawable", activity.getPackageName());
        }
        if (resourceId != 0) {
            final ImageView imageView = new ImageView(activity.getApplicationContext());
            final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(resourceId);
            rootView.addView(imageView);
            // Going from 1.0 to 1.0 keeps the image fully opaque. The animation serves only as a
            // 2000 ms timer whose end removes the overlay.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
            anim.setDuration(2000L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.clearAnimation();
                    rootView.removeView(imageView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            imageView.startAnimation(anim);
        }
        return true;

    }

    @Override
    public void pay(final Activity activity, JSONObject jsonObject, final SjyxPaymentInfo paymentInfo, GameRoleInfo info, final RHPayLisenter listener) {

        Log.i("blend", "pay");

        // amount is converted to the smallest currency unit
        PayInfo params = new PayInfo(
                paymentInfo.getBillNo(),
                paymentInfo.getExtraInfo(),
                (int) Math.round(Double.parseDouble(paymentInfo.getAmount()) * 100));
        params.setProductDesc(paymentInfo.getGameMoney());
        params.setProductName(paymentInfo.getProductname());
        // The server callback path is built from the "rhsdk" meta-data value, with "oppo" passed
        // as the second argument, followed by "_pay".
        params.setCallbackUrl("http://api.fusion.example/Api/Fusion/" + RHUtils.getMetaData(activity, "rhsdk", "oppo") + "_pay");
        GameCenterSDK.getInstance().doPay(activity, params,
                new ApiCallback() {

                    @Override
                    public void onSuccess(String resultMsg) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        Log.i("kk", "消耗可币成功:" + resultMsg);
                        // Only a successful payment is reported, as type 2 with the original
                        // amount string.
                        sendUrl(activity, 2, paymentInfo.getAmount());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.success("close");
                            }
                        });
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        // Code 1004 is shown as a cancel and any other code as a failure. The
                        // listener gets the same "close" on success, failure and cancel, always on
                        // the UI thread.
                        if (1004 != resultCode) {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.success("close");
                            }
                        });
                    }
                });
    }

    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> initMap) {
        return initMap;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> loginMap) {
        return loginMap;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> payMap) {
        return payMap;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("blend", "onNewIntent");

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("blend", "onActivityResult");


    }

    @Override
    public void onCreate(Activity activity) {
        Log.i("blend", "onApplicationCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i("blend", "onStart");

    }

    @Override
    public void onResume(Activity activity) {
        Log.i("blend", "onResume");

    }

    @Override
    public void onPause(Activity activity) {
        Log.i("blend", "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i("blend", "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i("blend", "onDestroy");
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onRestart(Activity activity) {
        Log.i("blend", "onRestart");
    }

    @Override
    public IActivityAdapter getIActivityAdapter() {
        return this;
    }

    @Override
    public IApplicationAdapter getIApplicationAdapter() {
        // Returns null: this class does not serve as the application adapter.
        return null;
    }

    @Override
    public IHelperAdapter getIHelperAdapter() {
        return this;
    }

    @Override
    public IPayAdapter getIPayAdapter() {
        return this;
    }

    @Override
    public ISdkAdapter getISdkAdapter() {
        return this;
    }

    @Override
    public IUserAdapter getIUserAdapter() {
        return this;
    }


    @Override
    public String[] getRHID() {

        return new String[]{"14", "505", "541", "624", "686", "676", "911"};
    }

    @Override
    public boolean loginResult(int code, String message, JSONObject data) {
        if (data != null) {
            Log.i("kk", "data is " + data);
            int sendType = 0;
            try {
                sendType = data.getJSONObject("Data").getInt("is_new_user");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendUrl(activity, sendType == 0 ? 1 : 0, null);
        }

        return false;
    }

    public int resourceId(Context context, String name, String type) {
        // Returns 0 when no resource with that name and type exists in this package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Builds a GET query from the stored ids, a "ver" value from p.a, the "rhappid" meta-data and
     * the type, each URL-encoded. amount is added only when it is not empty. The call runs on
     * OkHttp's background threads, and any failure is logged only, so callers never see an error.
     */
    private void sendUrl(final Context context, final int type, String amount) {
        Log.i("kk", "ssoid is " + ssoid + " channel is " + channel + " ver is " + p.a(context) + " type is " + type + " amount is " + amount);
        StringBuilder url = new StringBuilder();
        url.append("http://clicksys.example/oppo.php?");
        try {
            url.append("ssoid=").append(URLEncoder.encode(ssoid, "UTF-8")).append("&");
            url.append("channel=").append(URLEncoder.encode(channel, "UTF-8")).append("&");
            url.append("adid=").append(URLEncoder.encode(adid, "UTF-8")).append("&");
            url.append("ver=").append(URLEncoder.encode(p.a(context), "UTF-8")).append("&");
            url.append("game_id=").append(URLEncoder.encode(String.valueOf(RHUtils.getMetaData(context, "rhappid", 0)), "UTF-8")).append("&");
            url.append("type=").append(URLEncoder.encode(String.valueOf(type), "UTF-8"));
            if (!TextUtils.isEmpty(amount)) {
                try {
                    url.append("&").append("amount=").append(URLEncoder.encode(amount, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Log.i("kk", "url is " + url);

            final Request request = new Request.Builder().url(url.toString()).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("kk", "onFailure is " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.i("kk", "onResponse is " + response.message());
                    Log.i("kk", "Call is " + call.toString());
                    // Closing the response frees its connection for reuse by the shared client.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("kk", "sendUrl err is " + e.getMessage());
        }

    }

}
