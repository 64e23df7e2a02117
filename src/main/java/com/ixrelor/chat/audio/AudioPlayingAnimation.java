package com.ixrelor.chat.audio;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.ixrelor.chat.ChatViewHolder;
import com.ixrelor.im.aidl.MessageItem;

/**
 * The moving speaker of the voice message that is playing in the older chat. Only one row plays
 * at a time: play stops the previous row's animation, stop puts its still icon back.
 */
public class AudioPlayingAnimation {

	private static TextView playingView;
	private static Drawable[] stillDrawables;

	public static void play(ChatViewHolder holder, MessageItem item) {
		stop();
		TextView textView = holder.textView;
		Drawable[] drawables = textView.getCompoundDrawables();
		boolean left = item.getCmd() == 1;
		Drawable icon = left ? drawables[0] : drawables[2];
		if (icon == null) {
			return;
		}
		AnimationDrawable blinking = (AnimationDrawable) textView.getResources()
				.getDrawable(left ? R.drawable.anim_playing_left : R.drawable.anim_playing_right).mutate();
		blinking.setBounds(icon.getBounds());
		playingView = textView;
		stillDrawables = drawables;
		if (left) {
			textView.setCompoundDrawables(blinking, null, null, null);
		} else {
			textView.setCompoundDrawables(null, null, blinking, null);
		}
		blinking.start();
	}

	public static void stop() {
		if (playingView != null) {
			playingView.setCompoundDrawables(stillDrawables[0], stillDrawables[1], stillDrawables[2],
					stillDrawables[3]);
		}
		playingView = null;
		stillDrawables = null;
	}
}
