/*
 * Holds three long amounts, coin, originalCoin and price, on top of BaseModel. The accessors store
 * and return them unchanged, with no conversion or check between them, and each defaults to 0.
 */
package com.welletix.model;

/**
 * 询价实体类
 */
public class QueryCoinInfo extends BaseModel {
    /**
     * coin : 19800
     */
    private long coin;
    private long originalCoin;
    private long price;

    public long getCoin() {
        return coin;
    }

    public long getOriginalCoin() {
        return originalCoin;
    }

    public long getPrice() {
        return price;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setOriginalCoin(long originalCoin) {
        this.originalCoin = originalCoin;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
