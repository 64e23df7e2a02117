/*
 * Lists dynamics through listDynamicForNew with no circle, topic or user filter, and hides the
 * header line and padding on the first row. loadmore takes its cursor from the last loaded item
 * and keeps it in a field between calls.
 */
package com.cyrera.adapter;

import android.app.Activity;
import android.view.View;

import com.welletix.jkyswidget.listener.ListUIListener;
import com.cyrera.common.manager.SocialApiManager;
import com.cyrera.data.Buddy;

public class SugarFriendDynamicListAdapter extends NewDynamicListAdapter {

    /**
     * Keeps the last cursor between loadmore calls; it stays null until loadmore runs on a
     * non-empty list.
     */
    Long baseTime;
    Buddy buddy;

    public SugarFriendDynamicListAdapter(Activity context, ListUIListener listUIListener) {
        super(context, listUIListener);
    }

    @Override
    public void onBindViewHolder(DynamicTextViewHolder dynamicViewHolder, int position) {
        super.onBindViewHolder(dynamicViewHolder, position);
        if(position==0){
            dynamicViewHolder.headerLine.setVisibility(View.GONE);
            dynamicViewHolder.headerPad.setVisibility(View.GONE);
        }else{
            dynamicViewHolder.headerLine.setVisibility(View.VISIBLE);
            dynamicViewHolder.headerPad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void create() {
        SocialApiManager.listDynamicForNew(this, 1, null, 20);
    }

    @Override
    public void loadmore() {
        // On an empty list baseTime keeps its previous value, so a list that last ended at
        // creation time 500 and is now empty asks for items from 500 again, while a list that was
        // never loaded sends null.
        if(dynamicList.size()>0) {
            baseTime = dynamicList.get(dynamicList.size() - 1).getCreatedTime();
        }
        SocialApiManager.listDynamicForNew(this, 3, baseTime, 20);
    }

    @Override
    public void refresh() {
        SocialApiManager.listDynamicForNew(this, 2, null, 20);
    }
}
