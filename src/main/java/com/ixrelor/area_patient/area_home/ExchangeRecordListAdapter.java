/*
 * Binds a list of exchange orders to list rows. getView inflates a row layout only when no
 * recycled view is given, caches its child views in a Holder kept as the view's tag, and then
 * fills in the gift name, quantity, creation date, status text and colour, and picture. The list
 * reference is held as passed in, and setData swaps it and asks the list to redraw. A null list is
 * shown as zero rows.
 */
package com.ixrelor.area_patient.area_home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.util.DownLoadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ExchangeRecordListAdapter extends BaseAdapter {
	private Context context;
	private List<OrderListPOJO.ordersJson> orders;
	private LayoutInflater inflater;
	/**
	 * One formatter per adapter, so dates show only the day, with no time of day.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public ExchangeRecordListAdapter(Context context,List<OrderListPOJO.ordersJson> orders) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not called for a list that is missing.
		return (orders != null ? orders.size() : 0);
	}

	@Override
	public OrderListPOJO.ordersJson getItem(int position) {
		return (orders != null ? orders.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_list_exchange_record, null);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.mNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.mStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.mPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// getView reads the list directly, relying on getCount having returned more than zero. A
		// null entry leaves the row's views unchanged.
		OrderListPOJO.ordersJson order = orders.get(position);
		if (order != null) {
			holder.mName.setText(order.getGiftname());
			
			holder.mNumber.setText("数量    "+order.getGiftnum());
			// createdtime counts seconds, and multiplying by 1000L converts it to milliseconds in
			// long arithmetic. For example, 86400 becomes 86400000.
			holder.mTime.setText(simpleDateFormat.format(new Date(order.getCreatedtime() * 1000L)));
			// Status 0, 1 and 2 map to not shipped, shipped and completed. Any other value,
			// including a negative one, falls through to cancelled. Status 0 and the fallback use
			// gray, while 1 and 2 use golden.
			if (order.getStatus() == 0) {
				holder.mStatus.setText("未发货");
				holder.mStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.gray));
			} else if (order.getStatus() == 1) {
				holder.mStatus.setText("已发货");
				holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_golden));
			} else if (order.getStatus() == 2) {
				holder.mStatus.setText("已完成");
				holder.mStatus.setTextColor(context.getResources().getColor(R.color.text_golden));
			} else {
				holder.mStatus.setText("已取消");
				holder.mStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.gray));
			}
			// The picture URL is the fixed host prefix followed by giftpicurl, with
			// shizhishangpingtu passed as the default drawable.
			DownLoadUtil.downLoadPic(context, "http://static-image.example"+order.getGiftpicurl(), holder.mPic, R.drawable.shizhishangpingtu);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class Holder {
		TextView mName;
		TextView mNumber;
		TextView mTime;
		TextView mStatus;
		ImageView mPic;
	}

	/**
	 * Replaces the list (null is shown as empty) and notifies the adapter so every visible row
	 * rebinds.
	 */
	public void setData(List<OrderListPOJO.ordersJson> orders){
		this.orders = orders;
		notifyDataSetChanged();
	}
}
