/*
 * Lists the dynamics of one user, identified by buddy.getBuddyId(), and hides the header line and
 * padding on the first row only. Unlike the circle and topic adapters, loadmore builds its cursor
 * from the last loaded item's creation time.
 */
package com.cyrera.adapter;

import android.app.Activity;
import android.view.View;

import com.welletix.jkyswidget.listener.ListUIListener;
import com.cyrera.common.manager.SocialApiManager;
import com.cyrera.data.Buddy;

public class PersonalSpaceDynamicListAdapter extends NewDynamicListAdapter {

    /**
     * Must be non-null, because each loader reads its buddy id without a check.
     */
    Buddy buddy;

    public PersonalSpaceDynamicListAdapter(Activity context, ListUIListener listUIListener,Buddy buddy) {
        super(context, listUIListener);
        this.buddy = buddy;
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
        SocialApiManager.listDynamicForUser(this, 1, buddy.getBuddyId(), null,20);
    }

    @Override
    public void loadmore() {
        // Needs at least one loaded item: the cursor is the last item's creation time, and with an
        // empty list get(size() - 1) becomes get(-1) and throws.
        SocialApiManager.listDynamicForUser(this, 3, buddy.getBuddyId(), dynamicList.get(dynamicList.size() - 1).getCreatedTime(),20);
    }

    @Override
    public void refresh() {
        SocialApiManager.listDynamicForUser(this, 2, buddy.getBuddyId(), null,20);
    }
}
