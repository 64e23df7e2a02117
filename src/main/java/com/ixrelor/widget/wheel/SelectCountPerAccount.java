/*
 * A two-wheel version of the single-wheel popup picker. It supplies a layout with a second wheel,
 * and its confirm button reports both wheels' current texts joined into one string. It will not
 * show until both wheels have adapters. While the first wheel rests on its last entry, the second
 * wheel is held at its first entry.
 */
package com.ixrelor.widget.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import java.util.ArrayList;

public class SelectCountPerAccount extends SelectCountPerDay {

	ArrayList<String> listwheelStr2;
	private WheelView wheelView2;

	public SelectCountPerAccount(Context context) {
		super(context);
		// The super constructor has already inflated this class's layout through the
		// getRayoutResId override and wired a single-wheel confirm handler. iniview finds the
		// second wheel and replaces that handler.
		iniview();
	}

	public SelectCountPerAccount(Context context, String figthShowTxt) {
		super(context, figthShowTxt);
		iniview();
	}

	@Override
	protected int getRayoutResId() {
		return R.layout.view_slecct_peraccount;
	}

	public void setAdapteritem2(ArrayList<String> list) {
		wheelView2.setAdapter(new NumericWheelAdapter(list));
		this.listwheelStr2 = list;

	}

	private void iniview() {
		wheelView2 = (WheelView) getContentView().findViewById(R.id.wv_single_select_1);
		wheelView2.addScrollingListener(this);
		mTvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The two texts are joined with no separator, so "2" and "A" become "2A".
					listener.OnSelected(SelectCountPerAccount.this, (String) wheelView.getAdapter()
							.getItem(wheelView.getCurrentItem())
							+ (String) wheelView2.getAdapter().getItem(wheelView2.getCurrentItem()));
				}
				if (okListener != null) {
					okListener.onOkClick(SelectCountPerAccount.this, (String) wheelView.getAdapter()
							.getItem(wheelView.getCurrentItem())
							+ (String) wheelView2.getAdapter().getItem(wheelView2.getCurrentItem()));

				}
				dismiss();
			}
		});

	}

	public void setCurrentItem2(final int index) {
		wheelView2.setCurrentItem(index);

	}

	/**
	 * Empty input gives 0. If no list has been set yet, or the text is not in the list, the result
	 * is -1.
	 */
	public int getPostionItem2(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		if (listwheelStr2 == null) {
			return -1;
		}
		return listwheelStr2.indexOf(str);
	}

	@Override
	public void show(View v, OkListener inOkListener) {
		if (wheelView2.getAdapter() == null || wheelView.getAdapter() == null) {
			return;
		}
		super.show(v, inOkListener);
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		super.onScrollingFinished(wheel);
		// The super call comes first, so the OnSelectedListener still receives the text of
		// whichever single wheel stopped.
		if (wheel == this.wheelView) {
			// 如果是第一个
			if (wheelView.getCurrentItem() == wheelView.getAdapter().getItemsCount() - 1) {
				// 跑到特别式 那一条
				wheelView2.setCurrentItem(0);
			}
		} else {
			// If the second wheel is moved while the first sits on its last entry, it is snapped
			// back to entry 0.
			if (wheelView.getCurrentItem() == wheelView.getAdapter().getItemsCount() - 1
					&& wheelView2.getCurrentItem() != 0) {
				wheelView2.setCurrentItem(0);
			}

		}

	}

}
