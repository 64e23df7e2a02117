/*
 * Shows the gifts the user can exchange coins for, along with the coin balance and a button that
 * opens the exchange record. The balance and the exchange count arrive as intent extras. Each
 * onResume requests the check-in info and the order list, and the check-in reply in turn requests
 * the gift list, so the adapter gets its gifts only after exchangeNum has been refreshed.
 * onResponse sorts replies by response type or task id, passes gifts to GiftListAdapter, and
 * enables the record button once any order exists.
 */
package com.ixrelor.area_patient.area_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.Const;
import com.ixrelor.area_patient.area_sugar.CheckInfoPOJO;
import com.ixrelor.area_patient.area_sugar.SugarAPI;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 兑换礼品Activity
 */
public class GiftExchangeActivity extends BaseActivity implements View.OnClickListener {
	private ListView mGiftList;
	private Button mExchangerecord;
	private GiftListPOJO.giftJson activityGift;
	private GiftListAdapter mGiftAdapter;
	private List<GiftListPOJO.giftJson> gifts;
	private List<OrderListPOJO.ordersJson> orders;
	private int balance;
	private TextView mSugarCoin;
	private int exchangeNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_giftexchange);
		setTitle("兑换礼品");
		activityGift = (GiftListPOJO.giftJson) getIntent()
				.getSerializableExtra("activityGift");
		mGiftList = (ListView) findViewById(R.id.giftlist);
		mExchangerecord = (Button) findViewById(R.id.bt_exchangerecord);
		mSugarCoin = (TextView) findViewById(R.id.tv_sugar_coin);

		try {
			exchangeNum = getIntent().getIntExtra("exchangeNum", 0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		try {
			String balanceStr = getIntent().getStringExtra("balance");
			// The balance extra is a string, so a missing or non-numeric value makes parseInt
			// throw and balance stays 0.
			balance = Integer.parseInt(balanceStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// gifts is still null here, so the adapter reports zero rows until setData delivers the
		// list.
		mGiftAdapter = new GiftListAdapter(context, gifts, exchangeNum);
		mSugarCoin.setText("" + balance);
		mGiftList.setAdapter(mGiftAdapter);
		mExchangerecord.setOnClickListener(this);
		// The button stays disabled until an order-list reply shows at least one past order.
		mExchangerecord.setClickable(false);

		LogUtil.addLog(context, Const.PageAction.page_convert);

		// The dialog is dismissed only when the gift-list reply arrives.
		showLoadDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SugarAPI.getInstance(this).getCheckInfo(this);
		HomeAPI.getInstance(context).getOrderList(this, "");
	}

	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
		super.onResponse(response, taskId, rawData);
		if (response instanceof GiftListPOJO) {
            /* 可兑换礼品列表返回 */
			hideLoadDialog();
			GiftListPOJO pojo = (GiftListPOJO) response;
			// The gifts are copied into a new list that the adapter then holds.
			gifts = new ArrayList<GiftListPOJO.giftJson>();
			gifts.addAll(pojo.getGiftJsonList());
			mGiftAdapter.setData(gifts, balance, exchangeNum);
		} else if (response instanceof OrderListPOJO) {
			OrderListPOJO orderListPOJO = (OrderListPOJO) response;
			orders = orderListPOJO.getOrdersJsonList();
			// For example, two past orders give the button its active background and let it open
			// ExchangeRecordListActivity, while zero orders leave it disabled.
			if (orders.size() > 0) {
				mExchangerecord.setBackgroundResource(R.drawable.duihuandianji);
				mExchangerecord.setClickable(true);
			}
		}

		if ("checkin-info".equals(taskId)) {
            /* 签到信息返回 */
			CheckInfoPOJO checkInfoPOJO = (CheckInfoPOJO) response;
			if (checkInfoPOJO != null) {
				// This refreshed count is what the gift-list reply requested next passes to the
				// adapter.
				exchangeNum = checkInfoPOJO.getConvertibleGiftNum();
			}
			HomeAPI.getInstance(context).getGiftList(this,null);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mExchangerecord) {
			startActivity(new Intent(this, ExchangeRecordListActivity.class));
		}
	}
}
