/*
 * Shows gifts from giftDatas as image cards and opens a gift detail screen on tap. The list is
 * filled through getGiftDatas, and the adapter never notifies on its own, so whoever changes the
 * list has to. One shared click listener serves all rows and finds its gift through the position
 * stored as each row's tag.
 */
package com.welletix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.OpenActionUtil;
import com.welletix.activity.GiftDetailActivity;
import com.welletix.common.model.Gift;
import com.welletix.jkysbase.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   Describe: 礼品列表
 * </pre>
 */
public class GiftListRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Weak so the adapter does not keep the activity alive; inflation and image loading use the
     * application context instead.
     */
    private WeakReference<Activity> activityWR;
    private List<Gift> giftDatas = new ArrayList<>();

    public GiftListRecycleAdapter(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activityWR = new WeakReference<>(activity);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Gift> getGiftDatas() {
        return giftDatas;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                Activity activity = activityWR.get();
                // The tag holds the position set in onBindViewHolder; if the activity is gone or
                // the list has shrunk, the exception that follows is caught and the tap does
                // nothing.
                int postion = (int) v.getTag();
                Gift item = giftDatas.get(postion);
                Intent giftDetailIntent = new Intent(activity, GiftDetailActivity.class);
                giftDetailIntent.putExtra("url", item.getDetailurl());
                giftDetailIntent.putExtra("giftId", item.getId());
                giftDetailIntent.putExtra("giftCoin", item.getCoin());
                giftDetailIntent.putExtra("title", "礼品详情");
                activity.startActivity(giftDetailIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_gift_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Gift item = giftDatas.get(position);
        String giftImageUrl = "http://static-image.example" + item.getBigpicurl();
        // The corner radius is 7 dp converted to pixels, e.g. 21 at density 3, and the bigpicurl
        // path is relative to the image host.
        OpenActionUtil.loadImageRounded(context, giftImageUrl, viewHolder.giftImage,(int)(7* DeviceUtil.getDensity()), R.drawable.beijingtu);
        viewHolder.giftName.setText(item.getName());
        viewHolder.giftCoin.setText(item.getCoin() + "云币");
        viewHolder.giftDetail.setText(item.getContent());
        // Rewritten on every bind so a recycled holder reports its current position.
        viewHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return giftDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView giftImage;
        TextView giftName, giftCoin, giftDetail;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            giftImage = (ImageView) itemView.findViewById(R.id.giftImage);
            giftName = (TextView) itemView.findViewById(R.id.giftName);
            giftCoin = (TextView) itemView.findViewById(R.id.giftCoin);
            giftDetail = (TextView) itemView.findViewById(R.id.giftDetail);
            this.itemView = itemView;
            // Attached once per holder rather than on each bind, since the tag carries the
            // position.
            itemView.setOnClickListener(onClickListener);
        }
    }
}
