/*
 * Response model whose data list wraps each SearchCommodityData in a Wrapp under the field item;
 * callers unwrap with getData() then getItem(), and either may be null if never set.
 */
package com.albebex.model;

import com.welletix.bean.SearchCommodityData;
import com.welletix.model.BaseModel;

import java.util.ArrayList;

public class DrugIdQueryRes extends BaseModel {
    private ArrayList<Wrapp> data;

    public ArrayList<Wrapp> getData() {
        return data;
    }

    public void setData(ArrayList<Wrapp> data) {
        this.data = data;
    }

    public static class Wrapp{
        private SearchCommodityData item;

        public SearchCommodityData getItem() {
            return item;
        }

        public void setItem(SearchCommodityData item) {
            this.item = item;
        }
    }
}
