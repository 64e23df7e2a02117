package com.ixrelor.chat.audio;

import com.ixrelor.chat.ChatViewHolder;
import com.ixrelor.im.aidl.MessageItem;

/**
 * The moving speaker of the voice message that is playing in the older chat: the IM's
 * {@link com.welletix.jkysim.anim.AudioPlayingAnimation} on this chat's rows, so only one row of
 * either chat plays at a time.
 */
public class AudioPlayingAnimation {

	public static void play(ChatViewHolder holder, MessageItem item) {
		com.welletix.jkysim.anim.AudioPlayingAnimation.play(holder.textView, item.getCmd() == 1);
	}

	public static void stop() {
		com.welletix.jkysim.anim.AudioPlayingAnimation.stop();
	}
}
