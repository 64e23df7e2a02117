/*
 * Wraps a list of banner entries and compares two wrappers by the image path of each entry,
 * position by position, so lists with the same images in the same order count as equal even when
 * other fields differ.
 */
package com.welletix.jkyscommon.model;

import android.text.TextUtils;

import com.welletix.model.BaseModel;

import java.util.List;

public class HomeBannerDataGW extends BaseModel{

    private List<HomeBannerData> list;

    public List<HomeBannerData> getList() {
        return list;
    }

    public void setList(List<HomeBannerData> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null||!(o instanceof HomeBannerDataGW)) {
            return super.equals(o);
        }

        HomeBannerDataGW other = (HomeBannerDataGW) o;
        // If either list is null or the sizes differ, the comparison falls back to the base
        // class's equals.
        if (other.list == null || this.list == null || other.list.size() != this.list.size()) {
            return super.equals(o);
        }

        for (int i = 0; i < this.list.size(); i++) {
            String currentStr = this.list.get(i).getImagePath();
            String otherStr = other.list.get(i).getImagePath();
            if (!TextUtils.equals(currentStr, otherStr)) {
                return false;
            }
        }

        return true;
    }
}
