package cn.daltevik.wentangdoctor.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The splash advertisement's skip button: the circular countdown that ends the advertisement.
 */
public class AdCountdownView extends CircleCountdownView {

    public AdCountdownView(Context context) {
        super(context);
    }

    public AdCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
