/* Stand-in for the app store's game-center SDK, which no registry serves (see README). */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
