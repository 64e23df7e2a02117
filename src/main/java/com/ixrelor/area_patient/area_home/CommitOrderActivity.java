/*
 * Places a coin-mall gift exchange order: it shows the gift, adjusts the quantity and collects the
 * consignee details before calling HomeAPI.ordersSubmit. initData chooses the gift with
 * activityGift first, then showGift, then giftJson. Activity gifts are capped at exchangeNum
 * copies; other gifts are capped by the coin balance. On a successful "store_ordersSubmit"
 * response the success dialog appears. Its tv_ok button comes back to this onClick, which opens
 * the exchange record list and closes this screen.
 */
package com.ixrelor.area_patient.area_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.constants.Const;
import com.ixrelor.area_patient.area_service.ServiceActivity;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.util.DownLoadUtil;
import com.ixrelor.util.LogUtil;
import com.ixrelor.widget.SuccessfulDialogView;

import java.text.DecimalFormat;

public class CommitOrderActivity extends BaseActivity implements View.OnClickListener{

	private TextView mTvName;
	private EditText edtConsigneename;
	private EditText edtConsigneeAddress;
	private EditText edtConsigneeMobile;
	private TextView mTvService;
	private Button mCommit;
	private Button mBtnAdd;
	private GiftListPOJO.giftJson giftJson;
	/**
	 * Quantity ordered; it starts at 1 and the reduce button never takes it lower.
	 */
	private int count=1;
	private TextView mTvPrice;
	private TextView mTvCoin;
 
	private String name;
	private String address;
	private String mobile;
	private TextView mTvContent;
	private ImageView mGiftPicture;
	private String uid;
	private SuccessfulDialogView dialogView;
	/**
	 * Defaults to 1; submit forces 2 for activity exchanges.
	 */
	private int vouchertype=1;
	private Button mBtnReduce;
	private TextView mTvCount;
	private GiftListPOJO.giftJson activityGift;
	/**
	 * Coin cost of one copy of the gift; the displayed total is giftCoin*count.
	 */
	private int giftCoin;
	private int balance;
	private GiftListPOJO.giftJson showGift;
	private boolean isActivityExchange=false;
	private int exchangeNum;
	private String continuouSignin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setMainContentView(R.layout.activity_commitorder);
		setTitle("订单提交");
		initView();
		initData();
		uid = KeyValueDBService.getInstance(context).findValue("uid");
		LogUtil.addLog(context,Const.PageAction.page_submit);
	}

	private void initData() {
		
		// The "balance" extra must be a numeric string; a missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		balance =Integer.valueOf(getIntent().getStringExtra("balance"));
		vouchertype = getIntent().getIntExtra("voucher", 1);
		activityGift=(GiftListPOJO.giftJson)getIntent().getSerializableExtra("activityGift");
		showGift=(GiftListPOJO.giftJson)getIntent().getSerializableExtra("showGift");
		giftJson =(GiftListPOJO.giftJson) getIntent().getSerializableExtra("giftJson");
		exchangeNum=getIntent().getIntExtra("exchangeNum", 1);
		continuouSignin=getIntent().getStringExtra("continuouSignin");
		
		// This branch only sets isActivityExchange, which decides whether add is limited by
		// exchangeNum or by balance.
		if(activityGift!=null){
			isActivityExchange=true;
			giftJson=activityGift;
		}else if(showGift!=null){
			isActivityExchange=false;
			giftJson=showGift;
		}
		
		if(giftJson!=null){
			// The pattern always prints two decimals, so a market price of 12.5 shows as "12.50元".
			DecimalFormat   df=new   DecimalFormat("######0.00");
			mTvPrice.setText(df.format(giftJson.getMarketprice())+"元");
			mTvCoin.setText(""+giftJson.getCoin());
			mTvName.setText(giftJson.getName());
			mTvContent.setText("礼品简介:\n"+giftJson.getContent());
			String picUrl = giftJson.getPicurl();
			DownLoadUtil.downLoadPic(context,"http://static.shop.example"+picUrl,mGiftPicture);
			giftCoin=giftJson.getCoin();//首次点击增加按钮，累加糖币=原始糖币+用户点击次数*单次礼品糖币=giftCoin*count
			
		}
	
	}

	private void initView() {
		dialogView = new SuccessfulDialogView(this,this);
		mCommit = (Button) findViewById(R.id.bt_commit);
		mBtnAdd = (Button) findViewById(R.id.bt_add);
		mBtnReduce = (Button) findViewById(R.id.bt_reduce);
		mTvCount = (TextView) findViewById(R.id.tv_count);
		
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvCoin = (TextView) findViewById(R.id.tv_coin);
		
		mTvService = (TextView) findViewById(R.id.tv_service);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvContent= (TextView) findViewById(R.id.tv_gift_desc);
		mGiftPicture = (ImageView) findViewById(R.id.iv_gift_picture);
		edtConsigneename = (EditText) findViewById(R.id.et_consigneename);
		edtConsigneeAddress = (EditText) findViewById(R.id.et_consigneeaddress);
		edtConsigneeMobile = (EditText) findViewById(R.id.et_consigneenumber);
		mCommit.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnReduce.setOnClickListener(this);
		mTvService.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v== mCommit){
			LogUtil.addLog(context,"event_submit");
			//提交订单
			if(isActivityExchange){
				vouchertype=2;
			}
			if(checkInput()){
				showLoadDialog();
				// Submission happens only when checkInput passes; name, address and mobile are
				// filled by that check.
				OrderListPOJO.ordersJson oJson = new OrderListPOJO.ordersJson();
				oJson.setGiftid(giftJson.getId());
				oJson.setGiftnum(count);
				oJson.setVouchertype(vouchertype);
				oJson.setReceivename(name);
				oJson.setReceiveaddres(address);
				oJson.setReceivemobile(mobile);
				HomeAPI.getInstance(context).ordersSubmit(this, oJson);
			}
			
		}else if(v==mBtnAdd){
			if(isActivityExchange){
				// Count is increased first and then rolled back if it goes over the cap. With
				// exchangeNum 3 and count 3, a tap makes count 4, shows the tip and restores 3.
				count++;
				if(count<=exchangeNum){
					mTvCoin.setText(""+giftCoin*count);
					mTvCount.setText(""+count);
				}else{
					showTaskTip("您累计签到"+continuouSignin+"天,最多可兑换"+exchangeNum+"份礼品");
					count--;
				}
			}else{
				// With giftCoin 50 and balance 120, going from 2 to 3 would cost 150, which is
				// more than 120, so count returns to 2 and the tip is shown.
				count++;
				if(balance>=(giftCoin*count)){
					mTvCoin.setText(""+giftCoin*count);
					mTvCount.setText(""+count);
				}else{
					showTaskTip("糖币余额不足");
					count--;
				}
			}
			
		}else if(v==mBtnReduce){
			
			// The new total is taken from the displayed coin text minus one giftCoin, for example
			// 150 becomes 100. Text that cannot be parsed is treated as 0.
			if(count>1){
				count--;
				if(count>0){
					String coinOld = mTvCoin.getText().toString();
					int cold;
					try {
						cold = Integer.valueOf(coinOld);
					} catch (NumberFormatException e) {
						cold=0;
						e.printStackTrace();
					}
					mTvCoin.setText(""+(cold-giftCoin));
					mTvCount.setText(""+count);
				}
			}
		}else if(v==mTvService){
			startActivity(new Intent(this, ServiceActivity.class));
		}else if(v.getId()==R.id.tv_ok){
			startActivity(new Intent(this,ExchangeRecordListActivity.class));
			finish();
		}
		
	}

	/**
	 * The three fields are checked in order: name, then address, then mobile. Checking stops at
	 * the first empty one and shows its tip. Whitespace-only input passes, because isEmpty does
	 * not trim.
	 */
	private boolean checkInput() {
		boolean result = false;
		name = edtConsigneename.getText().toString();
		if(null!=name&&!name.equals("")&&!name.isEmpty()){
			address = edtConsigneeAddress.getText().toString();
			if(null!=address&&!address.equals("")&&!address.isEmpty()){
				mobile = edtConsigneeMobile.getText().toString();
				if(null!=mobile&&!mobile.equals("")&&!mobile.isEmpty()){
					
					result=true;
				}else{
					showTaskTip("收货人电话不能为空");
				}
				
			}else{
				showTaskTip("收货人地址不能为空");
			}
			
		}else{
			showTaskTip("收货人姓名不能为空");
		}
		
		
		return result;
	}

	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
		super.onResponse(response, taskId, rawData);
		// The loading dialog is hidden on every response, whatever its task id.
		hideLoadDialog();
		if ("store_ordersSubmit".equals(taskId)) {
			CommitOrderPOJO pojo = (CommitOrderPOJO) response;
			// An unsuccessful result leaves the form as it is, with no message from this method.
			if (pojo.isResultSuccess()) {
				dialogView.showAtLocation(mCommit, Gravity.CENTER, 0, 0);
			}
		}
	}
}
