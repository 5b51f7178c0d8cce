/*
 * Sign-in side of a channel. login reports an RHUserInfo through its listener, and getGameRoleInfo
 * returns the same object that setGameRoleInfo was given. loginResult takes the host's verdict
 * after login, and the tests use it to trigger a click report.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHLoginListener;
import com.dordavex.rh.listener.RHLogoutLisenter;

import org.json.JSONObject;

public interface IUserAdapter {
    void login(Activity activity, RHLoginListener listener);

    void setLogoutLisenter(RHLogoutLisenter lisenter);

    void switchUser(Activity activity, String data);

    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    GameRoleInfo getGameRoleInfo();

    boolean loginResult(int code, String message, JSONObject data);
}
