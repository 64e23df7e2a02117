/*
 * Loads recommended dynamics into the inherited list and adds a popularity label showing each
 * item's view count. create, refresh and loadmore send request codes 1, 2 and 3 with a page size
 * of 20, and only loadmore passes the saved baseLine cursor.
 */
package com.cyrera.adapter;

import android.content.Context;

import com.welletix.common.manager.ApiManager;
import com.cyrera.data.Dynamic;
import com.welletix.jkyswidget.listener.ListUIListener;

public class RecommendDynamicListAdapter extends NewDynamicListAdapter {

    public RecommendDynamicListAdapter(Context mContext, ListUIListener listUIListener) {
        super(mContext, listUIListener);
    }

    @Override
    public void onBindViewHolder(DynamicTextViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Dynamic dynamic = dynamicList.get(position);
        // At 10000 or more the count is shown in units of 10000 with one decimal, e.g. 12345 gives
        // "1.2"; smaller counts are shown as the plain integer.
        if (dynamic.getViewCount() >= 10000) {
            holder.renqiTV.setText("人气 " + String.format("%.1f",((float) dynamic.getViewCount())/10000.0f) + "万");
        }else {
            holder.renqiTV.setText("人气 " + dynamic.getViewCount());
        }
    }

    @Override
    public void create() {
        ApiManager.listDynamicForRecommend(this, 1,mContext,null, 20);
    }

    @Override
    public void refresh() {
        ApiManager.listDynamicForRecommend(this, 2,mContext,null, 20);
    }

    @Override
    public void loadmore() {
        ApiManager.listDynamicForRecommend(this, 3,mContext, baseLine, 20);
    }

}
