/*
 * Plain string holder for the order a game hands to IPayAdapter.pay. The tests expect amount to
 * reach the store in fen, so 6.01 becomes 601. billNo becomes the store's order, extraInfo its
 * attach, productname the product name and gameMoney the product description.
 */
package com.dordavex7.pay;

public class SjyxPaymentInfo {
    private String billNo;
    private String extraInfo;
    /** in yuan, as a decimal string */
    private String amount;
    private String gameMoney;
    private String productname;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
