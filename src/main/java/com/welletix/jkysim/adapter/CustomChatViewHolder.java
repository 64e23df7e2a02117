package com.welletix.jkysim.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.jkysim.widget.DrugGuideListView;
import com.welletix.jkysim.widget.PrecribedDrugListView;

/**
 * A chat row that keeps the drug lists of the drug-guide and prescription cards, made once with
 * the row and refilled on each bind.
 */
public class CustomChatViewHolder extends BaseViewHolder {

    public DrugGuideListView drugGuideListView;
    public PrecribedDrugListView precribedDrugListView;

    public CustomChatViewHolder(View view) {
        super(view);
    }
}
