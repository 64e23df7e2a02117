/*
 * Response model for the order detail request, adding a list of OrderAttr entries to ActionBase.
 */
package com.welletix.common.model;

import com.welletix.model.ActionBase;

import java.util.List;

public class OrderDetail extends ActionBase{

    private List<OrderAttr> orderAttr;

    public List<OrderAttr> getOrderAttr() {
        return orderAttr;
    }

    public void setOrderAttr(List<OrderAttr> orderAttr) {
        this.orderAttr = orderAttr;
    }
}
