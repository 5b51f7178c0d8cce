/*
 * Starts a payment for the order carried in SjyxPaymentInfo and reports back through
 * RHPayLisenter. The tests pass null for the JSON and role arguments.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHPayLisenter;
import com.dordavex7.pay.SjyxPaymentInfo;

import org.json.JSONObject;

public interface IPayAdapter {
    void pay(Activity activity, JSONObject jsonObject, SjyxPaymentInfo paymentInfo, GameRoleInfo info, RHPayLisenter listener);
}
