package com.ixrelor.chat;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welletix.jkysim.widget.MaskImage;

/**
 * The views of one row of ChatListAdapter; which of them a row has depends on its layout (text,
 * image or voice).
 */
public class ChatViewHolder {
	public TextView time;
	public ImageView ivAvatar;
	public ProgressBar progressBarSending;
	public TextView textView;
	public TextView tvSoundTime;
	public ImageView ivReadMark;
	public ImageView ivFailed;
	public MaskImage imageView;
}
