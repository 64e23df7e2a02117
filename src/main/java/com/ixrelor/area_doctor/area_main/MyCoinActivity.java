/*
 * Shows the signed-in doctor's coin balance and a paged list of coin transactions. onCreate
 * requests the first 100 records and fills the header from the cached doctor profile.
 * successResult receives the response asynchronously, replaces the balance and the whole bill
 * list, and sets the list footer state. Each load-more request asks for a larger total count
 * rather than the next page.
 */
package com.ixrelor.area_doctor.area_main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.CoinRuleActivity;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.CustomProgressDialog;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_patient.area_mine.DTMyCoinPOJO;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.welletix.model.DrInfoPOJO.DrInfo;
import com.ixrelor.util.DownLoadUtil;
import com.ixrelor.widget.LoadMoreListView;
import com.ixrelor.widget.LoadMoreListView.OnLoadMoreListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyCoinActivity extends BaseSetMainContentViewActivity implements OnLoadMoreListener{
	
	
	private TextView mTvName,mTvBalance;
	private ImageView mIvHeadPic;
	private LoadMoreListView mListView;
	private CoinAdapter mAdapter;
	private List<DTMyCoinPOJO.Bill> bills;
	private CustomProgressDialog dialog;
	/**
	 * loadStep is added to listCount on each load-more. listCount matches the 100 used in the
	 * first request.
	 */
	private int loadStep = 10;
	private int listCount = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_dr_coin);
		setTitle("我的云币");
		getRightView("云币规则").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCoinActivity.this, CoinRuleActivity.class);
				startActivity(intent);
				
			}
		});
		
		mIvHeadPic = ((ImageView) findViewById(R.id.img_icon));
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvBalance = (TextView) findViewById(R.id.tv_balance);
		mListView = (LoadMoreListView) findViewById(R.id.listview);
		mAdapter  = new CoinAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnLoadMoreListener(this);
		//获取我的云币
		DoctorAPI.getInstance().getCoinBills(this, TimeUtil.getCurrentTime(), 100);
		
		
		// Falls back to an empty DrInfo when either the cached profile or its inner record is
		// null, so the lookups below have a record to read.
		DrInfoPOJO info = MyInfoUtil.getInstance().getDrInfo();
		DrInfo myinfo = null;
		if (info != null) {
			myinfo = info.getMyinfo();
			if (myinfo == null) {
				myinfo = new DrInfo();
			}
		}else{
			myinfo = new DrInfo();
		}

		String name = myinfo.getName();
		
		// A negative uid is treated as a visitor and shows the tourist label whatever the profile
		// holds.
		if (BaseCommonUtil.getUid() < 0) {
			mTvName.setText(getString(R.string.tourist));
		} else if (name != null) {
			mTvName.setText(name);
		}else{
			mTvName.setText("");
		}

		// The avatar path from the profile is appended to a fixed image-host prefix.
		DownLoadUtil.downLoadPic(this, "http://static-image.example" + myinfo.getAvatar(), mIvHeadPic);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogController.insertLog("page-mycoin");
	}
	@Override
	public void successResult(Serializable data, String pojoName, int fromAction, int opAction) {
		super.successResult(data, pojoName, fromAction, opAction);
		
		if (data instanceof DTMyCoinPOJO) {
			
			DTMyCoinPOJO pojo = (DTMyCoinPOJO)data;
			if (pojo.isResultSuccess()) {
				mTvBalance.setText(""+pojo.getBalance());
				// The bill list is replaced, not appended, because each request returns the full
				// list up to the requested count.
				bills = pojo.getBills();
				mAdapter.notifyDataSetChanged();
				// A true isRemain shows the no-more-data footer; any other response resets the
				// footer so loading can trigger again.
				if (pojo.isRemain()) {//没有更多数据
					
					mListView.setStateNoMoreData();
				}else{
					mListView.setStateOriginal();
				}
			}
			
		}
		
	}

	class CoinAdapter extends BaseAdapter{
		
		CoinAdapter(){
			
		}

		@Override
		public int getCount() {
			// A null list yields zero rows before the first response, so getItem and getView are
			// not reached.
			return bills == null? 0 : bills.size();
		}

		@Override
		public Object getItem(int position) {
			return bills.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			CoinViewHolder holder  = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyCoinActivity.this.getApplicationContext()).inflate(R.layout.item_dr_coin, null);
				holder = new CoinViewHolder();
				holder.tvDesc = (TextView) convertView.findViewById(R.id.coin_desc);
				holder.tvTime = (TextView) convertView.findViewById(R.id.coin_time);
				holder.tvCoin = (TextView) convertView.findViewById(com.welletix.logininfo.R.id.textView1);
				convertView.setTag(holder);
			}else{
				holder = (CoinViewHolder) convertView.getTag();
			}
			
			DTMyCoinPOJO.Bill info = bills.get(position);
			holder.tvDesc.setText(info.getDesc());
			// Positive amounts get a "+ " prefix and blue text. Zero and negative amounts print
			// as-is in red; for example, -5 shows "-5".
			if (info.getAmount() > 0) {
				holder.tvCoin.setText("+ " + info.getAmount());
				holder.tvCoin.setTextColor(0xFF4991FD);
			}else{
				holder.tvCoin.setText(""+info.getAmount());
				holder.tvCoin.setTextColor(0xFFFC6B53);
			}
			long time = info.getTime();
			// The bill time is read as epoch milliseconds and formatted in the device's default
			// time zone.
			String time2 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(time);
			holder.tvTime.setText(time2);
			
			return convertView;
		}
		
		class CoinViewHolder{
			TextView tvDesc, tvTime, tvCoin;
		}
		
	}

	@Override
	public void onLoadMore() {
		//加更多
		listCount += loadStep;
		DoctorAPI.getInstance().getCoinBills(this, TimeUtil.getCurrentTime(), listCount);
	}
}
