/*
 * Shows the detail screen for one exchange order. onCreate sets the layout and title, then calls
 * initView before initData, because initData writes into the views that initView looks up. The
 * order arrives as the serializable intent extra ordersJson. Null text fields are shown as empty
 * strings, and numbers are turned into text. The status is mapped to a label and colour with the
 * same rules the exchange list uses.
 */
package com.ixrelor.area_patient.area_home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.base.BaseSetMainActivity;
import com.ixrelor.util.DownLoadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 兑换记录详情页
 *
 */
 public class OrderDetailActivity extends BaseSetMainActivity {

	/**
	 * Filled only in initData from the intent and not null-checked, so the launching intent must
	 * carry the ordersJson extra.
	 */
	private OrderListPOJO.ordersJson order;
	
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**商品图标，商品名称,订单状态**/
	private ImageView mIvGiftIcon; 
	private TextView mTvOrderStatus;
	private TextView mTvGiftName;
	private TextView mTvGiftNo;
	private TextView mTvExchangeCoin;
	private TextView mTvExchangeTime;
	private TextView mTvReceiverName;
	private TextView mTvReceiverMobile;
	private TextView mTvReceiverAddress;
	private TextView mTvExpressNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_order_detail);
		setTitle("兑换记录详情");
		initView();
		initData();
	}

	private void initView(){
		mIvGiftIcon = (ImageView)findViewById(R.id.iv_gift_icon);
		mTvOrderStatus = (TextView)findViewById(R.id.tv_order_status);
		mTvGiftName = (TextView)findViewById(R.id.tv_gift_name);
		mTvGiftNo = (TextView)findViewById(R.id.tv_gift_no);
		mTvExchangeCoin = (TextView)findViewById(R.id.tv_exchange_coin);
		mTvExchangeTime = (TextView)findViewById(R.id.tv_exchange_time);
		mTvReceiverName = (TextView)findViewById(R.id.tv_receiver_name);
		mTvReceiverMobile = (TextView)findViewById(R.id.tv_receiver_mobile);
		mTvReceiverAddress = (TextView)findViewById(R.id.tv_receiver_address);
		mTvExpressNum = (TextView)findViewById(R.id.tv_express_num);
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initData(){
		// The extra key and the cast must match what the launching screen put into the intent.
		order = (OrderListPOJO.ordersJson) getIntent().getSerializableExtra("ordersJson");
		// This local formatter shows the date only, without the time of day.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Any exception while building the URL or loading the image is printed, and the text
		// fields below still get filled.
		try {
			DownLoadUtil.downLoadPic(this, "http://static-image.example"+order.getGiftpicurl(), mIvGiftIcon, R.drawable.shizhishangpingtu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTvGiftName.setText(order.getGiftname() == null ? "" : order.getGiftname());
		// Prefixing an empty string makes the value a String, so setText receives text rather than
		// a number.
		mTvGiftNo.setText(""+order.getGiftnum());
		// Seconds are converted to milliseconds in long arithmetic, so 60 becomes 60000.
		mTvExchangeTime.setText(simpleDateFormat.format(new Date(order.getCreatedtime() * 1000L)));
		mTvReceiverName.setText(order.getReceivename() == null ? "" : order.getReceivename());
		mTvReceiverMobile.setText(order.getReceivemobile() == null ? "" : order.getReceivemobile());
		mTvReceiverAddress.setText(order.getReceiveaddres() == null ? "" : order.getReceiveaddres());
		mTvExchangeCoin.setText(""+order.getVoucher());
		mTvExpressNum.setText(order.getExpressno() == null ? "" : order.getExpressno());
		// Status 0 means not shipped, 1 shipped and 2 completed, and every other value is shown as
		// cancelled. Status 1 and 2 use the golden colour, and the rest use gray.
		if (order.getStatus() == 0) {
			mTvOrderStatus.setText("未发货");
			mTvOrderStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.gray));
		} else if (order.getStatus() == 1) {
			mTvOrderStatus.setText("已发货");
			mTvOrderStatus.setTextColor(context.getResources().getColor(R.color.text_golden));
		} else if (order.getStatus() == 2) {
			mTvOrderStatus.setText("已完成");
			mTvOrderStatus.setTextColor(context.getResources().getColor(R.color.text_golden));
		} else {
			mTvOrderStatus.setText("已取消");
			mTvOrderStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.gray));
		}
	}
	
}
