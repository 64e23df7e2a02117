/*
 * Shows the dynamic list of one circle. It reuses the parent adapter's row binding, then sets the
 * recommend tag, owner tag and header spacing per row. Pages load through
 * SocialApiManager.listDynamicForCircle. create, refresh and loadmore differ only in the integer
 * passed as the second argument (1, 2 and 3) and in whether the inherited baseLine is sent; each
 * asks for 20 items.
 */
package com.cyrera.adapter;

import android.app.Activity;
import android.view.View;

import com.welletix.jkyswidget.listener.ListUIListener;
import com.cyrera.common.manager.SocialApiManager;
import com.cyrera.data.Circle;
import com.cyrera.data.Dynamic;

public class CircleMainDynamicListAdapter extends NewDynamicListAdapter {

    /**
     * Must be non-null before binding or loading, because its id and owner id are read without
     * checks.
     */
    Circle circle;

    public CircleMainDynamicListAdapter(Activity context, ListUIListener listUIListener, Circle circle) {
        super(context, listUIListener);
        this.circle = circle;
    }

    @Override
    public void onBindViewHolder(DynamicTextViewHolder dynamicViewHolder, int position) {
        // The parent binds first, so every visibility set below overrides what the parent chose
        // for these views.
        super.onBindViewHolder(dynamicViewHolder, position);
        dynamicViewHolder.comeVG.setVisibility(View.GONE);
        Dynamic temp = dynamicList.get(position);
        // A recommendation level above zero shows the tag, and zero or less hides it; both
        // branches are needed because a recycled holder keeps the previous row's visibility.
        if (temp.getRecForCircleLevel() > 0) {
            dynamicViewHolder.circleRecommendTag.setVisibility(View.VISIBLE);
        } else {
            dynamicViewHolder.circleRecommendTag.setVisibility(View.GONE);
        }
        // The owner tag shows only when the post has an owner, that owner has a buddy id, and the
        // id equals circle.getOwnerId(); a post with a null owner gets the tag hidden.
        if (temp.getOwner() != null && temp.getOwner().getBuddyId() != null && temp.getOwner().getBuddyId().equals(circle.getOwnerId())) {
            dynamicViewHolder.circleOwnerTag.setVisibility(View.VISIBLE);
        } else {
            dynamicViewHolder.circleOwnerTag.setVisibility(View.GONE);
        }
        // Only the first row loses its header line and padding.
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
        SocialApiManager.listDynamicForCircle(this, 1, circle.getId(), null, 20);
    }

    @Override
    public void loadmore() {
        // loadmore sends the inherited baseLine as its cursor, while create and refresh send null
        // instead.
        SocialApiManager.listDynamicForCircle(this, 3, circle.getId(), baseLine, 20);
    }

    @Override
    public void refresh() {
        SocialApiManager.listDynamicForCircle(this, 2, circle.getId(), null, 20);
    }
}
