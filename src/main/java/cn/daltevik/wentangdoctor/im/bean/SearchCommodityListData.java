/*
 * Wraps an ordered LinkedList of SearchCommodityData items on top of BaseModel; the list stays
 * null until set.
 */
package cn.daltevik.wentangdoctor.im.bean;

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
