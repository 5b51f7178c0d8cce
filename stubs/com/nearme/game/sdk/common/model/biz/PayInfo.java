/* Stand-in for the app store's game-center SDK, which no registry serves (see README). */
package com.nearme.game.sdk.common.model.biz;

/**
 * Holds an order only so that doPay here can log it through toString; it is never sent anywhere.
 */
public class PayInfo {
    final String order;
    final String attach;
    /** in fen */
    final int amount;
    String productDesc;
    String productName;
    String callbackUrl;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        return "order=" + order + " attach=" + attach + " amount=" + amount + " productName=" + productName
                + " productDesc=" + productDesc + " callbackUrl=" + callbackUrl;
    }
}
