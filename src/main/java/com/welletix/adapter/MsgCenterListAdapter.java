/*
 * Lists system notification messages with an icon, title, text, send time and unread marker.
 * getView fills a recycled row through a Holder stored in the view tag and turns each add time
 * into milliseconds. It shows only the clock time for messages from the day captured when the
 * adapter was built, and the short date otherwise. setData swaps in a new list and redraws.
 */
package com.welletix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import com.welletix.jkysopenframework.ImageLoadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MsgCenterListAdapter extends BaseAdapter {
	private Context context;
	private List<InformMsg> informMsgs;
	private SimpleDateFormat simpleMinute = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat simpleDay = new SimpleDateFormat("yy-MM-dd");
	/**
	 * Today's date in yy-MM-dd form, fixed at construction and compared with each message's
	 * formatted day.
	 */
	private String nowDay;

	public MsgCenterListAdapter(Context context, List<InformMsg> informMsgs) {
		this.context = context;
		this.informMsgs = informMsgs;
		nowDay = simpleDay.format(new Date());
	}

	@Override
	public int getCount() {
		return informMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setData(List<InformMsg> informMsgs) {
		this.informMsgs = informMsgs;
		MsgCenterListAdapter.this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_msg, null);
			holder = new Holder();
			holder.imgHeadIcon = (ImageView) convertView.findViewById(R.id.img_headicon);
			holder.imgUnread = (ImageView) convertView.findViewById(com.welletix.sociallib.R.id.img_unread);
			holder.tvNoticeTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.tvNoticeTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
			holder.tvNoticeDesc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		InformMsg informMsg = informMsgs.get(position);
		String url = "http://img.clinic-cdn.example" + informMsg.getIconUrl();
		ImageLoadManager.loadImage(url, holder.imgHeadIcon);
		try {
			long time = 0;
			String timeString = "" + informMsg.getAddTime();
			// A value longer than 10 digits is taken as milliseconds and anything shorter as
			// seconds: a 13-digit time is used as is, while a 10-digit time is multiplied by 1000.
			if (timeString != null && timeString.length() > 10) {
				time =informMsg.getAddTime();
			} else {
				time =informMsg.getAddTime()* 1000L;
			}
			String timeDay = simpleDay.format(new Date(time));
			if (nowDay.equals(timeDay)) {
				holder.tvNoticeTime.setText(simpleMinute.format(new Date(time)));
			} else {
				holder.tvNoticeTime.setText(timeDay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tvNoticeTitle.setText(informMsg.getTitle());
		holder.tvNoticeDesc.setText(informMsg.getInformText());
		String status="0";
		try{
			// If getStatus returns null, toString throws, the exception is caught and status stays
			// "0", so the row shows as unread.
			status=informMsg.getStatus().toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if("0".equals(status)){
			holder.imgUnread.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the marker's space in the row layout.
			holder.imgUnread.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class Holder {
		ImageView imgHeadIcon;
		ImageView imgUnread;
		TextView tvNoticeTitle;
		TextView tvNoticeTime;
		TextView tvNoticeDesc;
	}
}
