/*
 * Holds the child views of one inflated message row; MassListAdapter stores it as the row view's
 * tag and rebinds these fields when the row is recycled.
 */
package com.welletix.jkysim.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MassViewHolder{
    public ImageView ivAvatar;
    public TextView userNameTV;
    public TextView userCountTV;
    public TextView textView;
    public TextView time;
    public RelativeLayout userCountRL;
    public RelativeLayout imgLL;
    public ImageView img1;
    public ImageView img2;
    public ImageView img3;
    public ImageView img4;
}
