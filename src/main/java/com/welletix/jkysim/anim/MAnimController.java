package com.welletix.jkysim.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows or hides a view with one animation: play runs it only when the view's visibility actually
 * changes, so typing more text does not restart the send button's zoom.
 */
public class MAnimController {

    private final Animation animation;

    public MAnimController(Animation animation) {
        this.animation = animation;
    }

    public void play(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE && animation != null) {
            view.startAnimation(animation);
        }
    }
}
