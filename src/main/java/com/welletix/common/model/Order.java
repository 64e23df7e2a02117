package com.welletix.common.model;

import java.io.Serializable;

/**
 * One exchange of coins for a gift (api/orders/1.0/dt_order_list): the gift, how many, when (createdtime in
 * seconds), status (0 not shipped, 1 shipped, 2 cancelled), the coins paid (voucher), the receiver and the
 * express number, and the chosen attributes as a JSON object of strings.
 */
public class Order implements Serializable {

    private long id;
    private String orderno;
    private Gift gift;
    private int giftnum;
    private long createdtime;
    private int status;
    private int voucher;
    private String receivename;
    private String receivemobile;
    private String receiveaddres;
    private String expressno;
    private String atrributes;

    public long getId() {
        return id;
    }

    public String getOrderno() {
        return orderno;
    }

    public Gift getGift() {
        return gift;
    }

    public int getGiftnum() {
        return giftnum;
    }

    public long getCreatedtime() {
        return createdtime;
    }

    public int getStatus() {
        return status;
    }

    public int getVoucher() {
        return voucher;
    }

    public String getReceivename() {
        return receivename;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public String getReceiveaddres() {
        return receiveaddres;
    }

    public String getExpressno() {
        return expressno;
    }

    public String getAtrributes() {
        return atrributes;
    }
}
