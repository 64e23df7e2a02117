package com.welletix.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * The services a report can recommend (itemList), as the server answers them.
 */
public class ServiceResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Item> itemList;

    public List<Item> getItemList() {
        return itemList;
    }
}
