package com.welletix.common.model;

import java.io.Serializable;

/**
 * One attribute row of an order's detail (api/orders/1.0/dt_order_detail): its name and value.
 */
public class OrderAttr implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
