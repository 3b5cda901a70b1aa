// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: an order that the game hands to Payment.pay.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID, goodsName, goodsDesc, goodsID, extrasParams;
    private int count, amount;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public void setCount(int count) { this.count = count; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    @Override
    public String toString() {
        return "cpOrderID=" + cpOrderID + " goodsName=" + goodsName + " goodsDesc=" + goodsDesc
                + " count=" + count + " amount=" + amount + " goodsID=" + goodsID + " extras=" + extrasParams;
    }
}
