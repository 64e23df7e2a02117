/*
 * Draws each exchangeable gift as a list row and decides for each row whether its exchange button
 * is active. The activity builds the adapter with no list. setData then supplies the gifts, the
 * coin balance and the exchange count and triggers a redraw. getView reuses row views through a
 * Holder stored as the view tag, and an active button opens CommitOrderActivity carrying the
 * balance, the chosen gift and the exchange count.
 */
package com.ixrelor.area_patient.area_home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.util.DownLoadUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @describe 可兑换礼品adapter
 */
public class GiftListAdapter extends BaseAdapter {
	private List<GiftListPOJO.giftJson> giftJsons;
	private LayoutInflater inflater;
	private Context context;
	private int balance;
	private int exchangeNum;
	private GiftListPOJO.giftJson showGift, activityGift;

	public GiftListAdapter(Context context, List<GiftListPOJO.giftJson> giftJsons,
                           int exchangeNum) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.giftJsons = giftJsons;
		this.exchangeNum = exchangeNum;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as zero rows, which keeps getView from indexing into it before
		// setData runs.
		if (giftJsons != null)
			count = giftJsons.size();
		return count;
	}

	@Override
	public GiftListPOJO.giftJson getItem(int position) {
		GiftListPOJO.giftJson item = null;
		if (giftJsons != null)
			item = giftJsons.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so that recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView mName, mContent;
		TextView mPrice;// 价格
		ImageView mPic;
		TextView mCoin;
		GiftListPOJO.giftJson gift;
		ImageView mGold;
		TextView mQiandao;
		Button mExchange;

		public GiftListPOJO.giftJson getgift() {
			return gift;
		}

		public void setGifts(GiftListPOJO.giftJson gift) {
			this.gift = gift;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its views are looked up once, while a recycled row takes its
		// Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_list_gift, null);
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mPic = (ImageView) convertView
					.findViewById(R.id.iv_shangpingtu);
			holder.mContent = (TextView) convertView
					.findViewById(R.id.tv_miaoshu);
			holder.mCoin = (TextView) convertView.findViewById(R.id.tv_coin);
			holder.mGold = (ImageView) convertView
					.findViewById(R.id.iv_jinbilogo);
			holder.mQiandao = (TextView) convertView
					.findViewById(R.id.tv_qiandao);
			holder.mExchange = (Button) convertView
					.findViewById(R.id.bt_exchangerecord);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final GiftListPOJO.giftJson gift = giftJsons.get(position);
		// Only gifts whose buyway starts with "0" get their fields and button set; other rows are cleared.
		if (null != gift && gift.getBuyway().startsWith("0")) {
			// The pattern gives at least one integer digit and exactly two decimals, so a market
			// price of 12.5 shows as "12.50元" and 0.5 as "0.50元".
			DecimalFormat df = new DecimalFormat("######0.00");
			holder.mPrice.setText(df.format(gift.getMarketprice()) + "元");
			holder.mContent.setText(gift.getContent());
			holder.mName.setText(gift.getName());
			holder.mCoin.setText("" + gift.getCoin());
			String picUrl = gift.getPicurl();
			// The image address is a fixed host prefix followed by the gift's picurl.
			DownLoadUtil.downLoadPicNoDefault(context, "http://static.giftstore.example"
					+ picUrl, holder.mPic);
			// For example, a balance of 120 with a coin price of 100 enables the button, while a
			// coin price of 150 gives the default background and no clicks.
			if (balance >= gift.getCoin() && gift.getBuyway().startsWith("0")) {
				holder.mExchange.setClickable(true);
				holder.mExchange
						.setBackgroundResource(R.drawable.duihuandianji);
				holder.mExchange.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								CommitOrderActivity.class);
						// The balance travels as a string extra, the same form in which
						// GiftExchangeActivity receives its own balance.
						intent.putExtra("balance", "" + balance);
						intent.putExtra("showGift", gift);
						intent.putExtra("exchangeNum", exchangeNum);
						context.startActivity(intent);
					}
				});
			} else {
				holder.mExchange.setBackgroundResource(R.drawable.duihuanmoren);
				holder.mExchange.setClickable(false);
			}
		} else {
			// A recycled view may still show an earlier gift, so every text, the picture and the
			// button listener are reset.
			holder.mPrice.setText("");
			holder.mContent.setText("");
			holder.mName.setText("");
			holder.mCoin.setText("");
			holder.mPic.setImageDrawable(null);
			holder.mExchange.setOnClickListener(null);
			holder.mExchange.setBackgroundResource(R.drawable.duihuanmoren);
			holder.mExchange.setClickable(false);
		}
		return convertView;
	}

	/**
	 * Replaces the list reference and the values used in the button check, then redraws all rows.
	 */
	public void setData(List<GiftListPOJO.giftJson> giftJsons, int balance, int exchangeNum) {
		this.giftJsons = giftJsons;
		this.balance = balance;
		this.exchangeNum = exchangeNum;
		notifyDataSetChanged();
	}
}
