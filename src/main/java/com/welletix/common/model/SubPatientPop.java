/*
 * A dropdown list of Option names, anchored below an ImageView. The constructor stores the
 * context, list, anchor and Handler and then builds the window in initPopupWindow. Picking a row
 * sends the Handler a message with what code 1 and the option's name, then closes the window. The
 * popup and its adapter hold the same list until setData replaces it. show and dismiss swap the
 * anchor's arrow image.
 */
package com.welletix.common.model;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import java.util.List;

public class SubPatientPop  extends PopupWindow implements AdapterView.OnItemClickListener{

	private Context context;

	public View     defaultView;

	private int resId;

	private List<Option> options;

	private ImageView 					iv;

	private Handler	  handler;

	private ListView        lv;

	private LayoutInflater  inflater;

	private SubPatientPopAdapter  subPatientPopAdapter;

	public SubPatientPop (Context context, ImageView iv, List<Option> options, Handler handler) {
		super(context);
		this.context = context;
		this.options = options;
		this.iv = iv;
		// resId and context must be set before initPopupWindow, because that method inflates resId
		// through the context.
		this.resId = R.layout.sub_patient_popwin;
		this.handler = handler;
		initPopupWindow();
	}

	/**
	 * 更新选项列表
	 * @param options 选项列表
	 */
	public void setData(List<Option> options){
		this.options = options;
		// If the list is null, the adapter keeps its old rows, but this popup's own list becomes
		// null.
		subPatientPopAdapter.setData(options);
	}
	/**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel. For
        // example, at density 2.0, 150 dp gives 300.5, which becomes 300.
        return (int) (dpValue * scale + 0.5f);
    }

	/**
	 * 初始化popupWindow
	 */
	@SuppressWarnings("deprecation")
	public void initPopupWindow() {


		// 装载popupWindow布局
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		defaultView = inflater.inflate(resId, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		defaultView.setLayoutParams(layoutParams);
		setContentView(defaultView);
		lv  = (ListView) defaultView.findViewById(R.id.lv_sub_patient);
		subPatientPopAdapter = new SubPatientPopAdapter(context, options);
		lv.setAdapter(subPatientPopAdapter);

		/* 设置弹出窗口特征 */
		// 设置弹出窗体的宽和高
		this.setWidth( dip2px(context, 150));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.dim_foreground_light_disabled)));
		// 刷新状态
		this.update();
		// 点击外面消失
		this.setOutsideTouchable(true);
		// 设置可以点击
		lv.setFocusable(true);
		lv.setFocusableInTouchMode(true);

		// Row clicks are handled by onItemClick below.
		lv.setOnItemClickListener(this);

		defaultView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "点击", Toast.LENGTH_LONG).show();
			}
		});
	}

	public View getDefaultView(){
		return defaultView;
	}

	public void show(){
		// The arrow image changes while the list is open and is set back in dismiss.
		iv.setImageResource(R.drawable.jt);
		showAsDropDown(iv);
	}

	@Override
	public void dismiss(){
		// PopupWindow calls dismiss() when the user touches outside the window, so the arrow is
		// restored on that path as well.
		iv.setImageResource(R.drawable.jt_down);
		super.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Message msg = new Message();
		try {
			// If the lookup fails, the exception is only printed, and the message is still sent
			// with what 1 and a null obj.
			msg.obj = options.get(position).getName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		msg.what = 1;
		handler.sendMessage(msg);
		dismiss();
	}

	/**
	 * Builds one Button row per Option from the list the popup passes in.
	 */
	public class SubPatientPopAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<Option> datas;
		public SubPatientPopAdapter(Context context,List<Option> datas){
			this.context=context;
			this.inflater = LayoutInflater.from(context);
			this.datas = datas;
		}
		@Override
		public int getCount() {
			// A null list shows no rows, so getView is never asked for a position.
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return datas != null ? datas.get(position) : null;
		}
		public void setData(List<Option> datas){
			if(datas != null){
				this.datas = datas;
				notifyDataSetChanged();
			}
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A recycled row already has its Holder in the tag, so findViewById runs only once for
			// each inflated row.
			if(convertView==null){
				holder = new Holder();
				convertView = inflater.inflate(R.layout.item_sub_patient_popwin, null);
				holder.tvName = (Button) convertView.findViewById(R.id.btn_content);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			final Option standard = datas.get(position);
			if (standard != null) {
				holder.tvName.setText(standard.getName());
			}
			// This button click goes straight to the handler, then closes the popup through
			// dismiss(), which restores the arrow.
			holder.tvName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This message has the same what code 1 and name payload as the one from
					// onItemClick, so the Handler gets the same form of message from both.
					handler.obtainMessage(1, standard.getName()).sendToTarget();
					SubPatientPop.this.dismiss();
				}
			});
			return convertView;
		}
		class Holder {
			Button tvName;
		}
	}
}
