/*
 * A bottom-navigation tab that inflates widget_tab into itself and keeps handles to its icon,
 * label and unread badge; the setters change the icon background, label text and badge visibility.
 */
package com.welletix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.R;

/**
 * 底部导航栏组合控件
 *
 */

public class TabView
        extends LinearLayout {
    private TextView tvTab;
    private ImageView ivTab;
    private ImageView imgUnread;
    private ImageView imgNewIcon;

    public TabView(Context context,
                   AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater
                = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views directly, so the findViewById
        // calls below find them.
        mInflater.inflate(R.layout.widget_tab, this);
        ivTab = (ImageView)
                findViewById(R.id.img_tab);
        imgUnread = (ImageView) findViewById(R.id.img_unread);
        imgNewIcon = (ImageView) findViewById(R.id.img_new_icon);
        tvTab = (TextView)
                findViewById(R.id.text_tab);
    }

    /**
     * Changes only the icon; the label keeps its text.
     */
    public void setData(int id) {
        ivTab.setBackgroundResource(id);
    }

    public void setData(String name, int id) {
        ivTab.setBackgroundResource(id);
        tvTab.setText(name);
    }

    public boolean isImgUnreadVisiable() {
        return imgUnread.getVisibility() == View.VISIBLE;
    }

    public void setImgUnreadVisiable(boolean isVisiable) {
        if (isVisiable) {
            imgUnread.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE frees the badge's space; isImgUnreadVisiable then returns
            // false.
            imgUnread.setVisibility(View.GONE);
        }
    }

    public void setImgNewMsgVisiable(boolean isVisiable) {
    }
}
