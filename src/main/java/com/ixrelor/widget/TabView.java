/*
 * A tab item that inflates its own layout with an icon, a label and badge images. It offers
 * setters for the icon, the label and the unread badge's visibility.
 */
package com.ixrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

public class TabView extends LinearLayout {

	private ImageView ivTab, imgUnread, imgNewIcon;
	private TextView tvTab;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_tab, this);
		ivTab = (ImageView) findViewById(R.id.img_tab);
		// This id comes from another module's R class, so widget_tab must contain a view with it.
		// Otherwise findViewById returns null and the unread methods throw.
		imgUnread = (ImageView) findViewById(com.welletix.sociallib.R.id.img_unread);
		imgNewIcon = (ImageView) findViewById(R.id.img_new_icon);
		tvTab = (TextView) findViewById(R.id.text_tab);
	}

	public void setData(int resourcesId) {
		ivTab.setBackgroundResource(resourcesId);
	}

	public void setData(String name, int resourcesId) {
		ivTab.setBackgroundResource(resourcesId);
		tvTab.setText(name);
	}

	public void setImgUnreadVisiable(boolean visiable) {
		if (visiable) {
			imgUnread.setVisibility(View.VISIBLE);
		} else {
			imgUnread.setVisibility(View.GONE);
		}
	}

	public void setImgNewMsgVisiable(boolean visiable) {
	}

	public boolean isImgUnreadVisiable() {
		// True only for VISIBLE; both GONE and INVISIBLE give false.
		return imgUnread.getVisibility() == View.VISIBLE ? true : false;
	}

}
