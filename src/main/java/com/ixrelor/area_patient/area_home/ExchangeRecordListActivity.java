/*
 * Paged list of coin-mall orders. loadData(true) runs in onCreate and on pull-to-refresh and
 * requests the first page. Load-more sends lastOrderId as the cursor for the next page. A
 * "store_ordersList" response either replaces the list or appends to it, depending on isRefresh,
 * and then uiAdjustment enables or disables load-more and stops the refresh indicators. Tapping a
 * row opens OrderDetailActivity with that order.
 */
package com.ixrelor.area_patient.area_home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.Const;
import com.ixrelor.area_patient.area_service.ServiceActivity;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.util.LogUtil;
import com.welletix.jkyswidget.CustomProgressDialog;
import com.ixrelor.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @描述： 糖币商城订单列表
 * 
 */
public class ExchangeRecordListActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mRecordList;
	private ExchangeRecordListAdapter mRecordAdapter;
	/**
	 * Null requests the first page. After each non-empty response it holds the id of that page's
	 * first item.
	 */
	private String lastOrderId = null;
	/**
	 * Set by loadData and read in onResponse to choose between replacing and appending.
	 */
	private boolean isRefresh = true;
	private CustomProgressDialog dialog;
	private TextView mTvProblem;
	private List<OrderListPOJO.ordersJson> orders;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_exchange_record_list);
		setTitle("兑换记录");
		mRecordList = (XListView) findViewById(R.id.xlv_record);
		mTvProblem = (TextView) findViewById(R.id.tv_problem);
		// orders is still null here; the rows reach the adapter later through setData.
		mRecordAdapter = new ExchangeRecordListAdapter(context, orders);
		mRecordList.setAdapter(mRecordAdapter);
		mRecordList.setXListViewListener(this);
		mTvProblem.setOnClickListener(this);
		dialog = new CustomProgressDialog(this);
		mRecordList.setOnItemClickListener(this);
		loadData(true);
		LogUtil.addLog(context, Const.PageAction.page_change_record);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mTvProblem) {
			Intent intent = new Intent(this, ServiceActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
		dialog.dismiss();
		super.onResponse(response, taskId, rawData);
		if ("store_ordersList".equals(taskId)) {
			if (response != null) {
				OrderListPOJO orderListPOJO = (OrderListPOJO) response;
				List<OrderListPOJO.ordersJson> page = orderListPOJO.getOrdersJsonList();
				// An empty page leaves the list and the cursor unchanged, but uiAdjustment still
				// runs so the spinners stop.
				if (page.size() != 0) {
					if (!isRefresh && orders != null) {
						// Appending builds a new list and reassigns orders instead of adding to
						// the existing one.
						List<OrderListPOJO.ordersJson> merged = new ArrayList<OrderListPOJO.ordersJson>(orders);
						merged.addAll(page);
						orders = merged;
					} else {
						orders = page;
					}
					mRecordAdapter.setData(orders);
					lastOrderId = page.get(0).getId() + "";
				}
			}
			uiAdjustment();
		}
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void onLoadMore() {
		loadData(false);
	}

	private void loadData(boolean refresh) {
		isRefresh = refresh;

		if (mRecordAdapter != null) {
			// The footer state is reset and the indicators are stopped before the new request goes
			// out.
			uiAdjustment();
		}

		dialog.show();
		if (refresh) {
			HomeAPI.getInstance(context).getOrderList(this, null);
		} else {
			HomeAPI.getInstance(context).getOrderList(this, lastOrderId);
		}
	}

	public void uiAdjustment() {
		// Fewer than 20 rows, including none, hides the footer and disables load-more; 20 or more
		// enables it. For example, 15 rows disables load-more and 40 rows enables it.
		if (mRecordAdapter.getCount() == 0) {
			mRecordList.setFooterGone();
			mRecordList.setPullLoadEnable(false);
			mRecordList.setFooterDividersEnabled(false);
		} else if (mRecordAdapter.getCount() < 20) {
			mRecordList.setFooterGone();
			mRecordList.setPullLoadEnable(false);
			mRecordList.setFooterDividersEnabled(false);
		} else {
			mRecordList.setFooterVisable();
			mRecordList.setPullLoadEnable(true);
			mRecordList.setFooterDividersEnabled(true);
		}

		mRecordList.stopRefresh();
		mRecordList.stopLoadMore();
		mRecordList.setVisibility(View.VISIBLE);
		mRecordList.setRefreshTime(DB_TIMESTAMP_Format.format(new Date()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		// One is subtracted from the list position, so position 1 maps to orders index 0.
		intent.putExtra("ordersJson", orders.get(position - 1));
		startActivity(intent);
	}
}
