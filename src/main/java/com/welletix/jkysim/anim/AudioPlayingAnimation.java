package com.welletix.jkysim.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysim.R;
import com.welletix.jkysim.util.ChatMessageUtil;

/**
 * The moving speaker of the voice message that is playing. Only one row plays at a time: play
 * stops the previous row's animation, stop puts its still icon back.
 */
public class AudioPlayingAnimation {

    private static TextView playingView;
    private static Drawable[] stillDrawables;

    public static void play(BaseViewHolder helper, ChatMessage item) {
        play((TextView) helper.getView(R.id.text), ChatMessageUtil.getCmd(item) == 1);
    }

    /** Animates the speaker on the left (received) or right (sent) side of a voice row's text. */
    public static void play(TextView textView, boolean left) {
        stop();
        Drawable[] drawables = textView.getCompoundDrawables();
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
            playingView.setCompoundDrawables(stillDrawables[0], stillDrawables[1], stillDrawables[2], stillDrawables[3]);
        }
        playingView = null;
        stillDrawables = null;
    }
}
