/*
 * Wraps a LinkedList of SearchCommodityData items in a model extending BaseModel; the list stays
 * null until it is set.
 */
package com.welletix.bean;

import com.welletix.model.BaseModel;

import java.util.LinkedList;

public class SearchCommodityListData extends BaseModel {
    private LinkedList<SearchCommodityData> itemList;


    public LinkedList<SearchCommodityData> getItemList() {
        return itemList;
    }

    public void setItemList(LinkedList<SearchCommodityData> itemList) {
        this.itemList = itemList;
    }
}
