/*
 * Callback for the outcome of a login. Failure arrives as an RHUserInfo whose result is false, not
 * through a separate method.
 */
package com.dordavex.rh.listener;

import com.dordavex.rh.entity.RHUserInfo;

public interface RHLoginListener {
    void onSuccess(RHUserInfo userInfo);
}
