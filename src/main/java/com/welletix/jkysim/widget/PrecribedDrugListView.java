/*
 * Keeps a LinearLayout filled with one prescribed drug row per drug and binds drug details to the
 * rows by position. addViewToList creates the rows, and setListData then fills them, passing each
 * row its index for numbering.
 */
package com.welletix.jkysim.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welletix.im.aidl.body.DrugDetail;

import java.util.ArrayList;
import java.util.List;

public class PrecribedDrugListView {

    private LinearLayout contentLL;
    private List<PrecribedDrugView> views;
    private Context ctx;
    private LayoutInflater inflater;
    private int drugCount;

    public PrecribedDrugListView(Context ctx, LayoutInflater inflater, LinearLayout contentLL){
        this.contentLL = contentLL;
        this.ctx = ctx;
        this.inflater = inflater;
        views = new ArrayList<>();
    }

    /**
     * Nothing is rebuilt when count equals the last count; drugCount starts at 0, so an initial
     * count of 0 is a no-op.
     */
    public void addViewToList(int count){
        if (drugCount == count){
            return;
        }

        contentLL.removeAllViews();
        views.clear();

        for (int i = 0; i < count; i++) {
            PrecribedDrugView view = new PrecribedDrugView(ctx, inflater, contentLL);
            views.add(view);
            contentLL.addView(view.getView());
        }

        drugCount = count;
    }

    public void setListData(List<DrugDetail> list){
        // Data is bound only when the list is non-null and its size matches the row count;
        // otherwise no row changes.
        if (list != null && views.size() == list.size()){
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setData(list.get(i), i);
            }
        }
    }

}
