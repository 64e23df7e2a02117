package com.welletix.common.model;

import com.welletix.model.ActionBase;

import java.util.List;

/**
 * One page of the doctor's exchange records (api/orders/1.0/dt_order_list); code 2000 means the page is valid.
 */
public class OrderListResult extends ActionBase {

    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }
}
