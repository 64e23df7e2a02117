/*
 * Builds a vertical list of drug guide rows inside a given LinearLayout and fills them with drug
 * details. Call addViewToList first so there is one row per drug; setListData then binds each
 * DrugDetail to the row at the same index.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welletix.im.aidl.body.DrugDetail;

import java.util.ArrayList;
import java.util.List;

public class DrugGuideListView {

    private LinearLayout contentLL;
    private List<DrugGuideView> views;
    private Context ctx;
    private LayoutInflater inflater;
    private int drugCount;

    public DrugGuideListView(Context ctx, LayoutInflater inflater, LinearLayout contentLL){
        this.contentLL = contentLL;
        this.ctx = ctx;
        this.inflater = inflater;
        views = new ArrayList<>();
    }

    /**
     * Rows are rebuilt only when the count changes. drugCount starts at 0, so a first call with 0
     * adds nothing, and calling again with the same count keeps the existing rows and their data.
     */
    public void addViewToList(int count){
        if (drugCount == count){
            return;
        }

        contentLL.removeAllViews();
        views.clear();

        for (int i = 0; i < count; i++) {
            DrugGuideView view = new DrugGuideView(ctx, inflater, contentLL);
            views.add(view);
            contentLL.addView(view.getView());
        }

        drugCount = count;
    }

    public void setListData(List<DrugDetail> list){
        // If the list is null or its size differs from the row count, every row stays as it was.
        if (list != null && views.size() == list.size()){
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setData(list.get(i));
            }
        }
    }

}
