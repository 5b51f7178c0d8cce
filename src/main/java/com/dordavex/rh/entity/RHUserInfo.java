/*
 * Outcome of a login, handed to RHLoginListener. It holds whether the login succeeded, plus the
 * token and uid. The tests expect uid to equal the store's ssoid and token to be the store's
 * current token.
 */
package com.dordavex.rh.entity;

public class RHUserInfo {
    private String message;
    private boolean result;
    private String token;
    private String uid;

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
