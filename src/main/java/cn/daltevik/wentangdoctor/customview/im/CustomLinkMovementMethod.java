/*
 * Fires a ClickableSpan only when the finger lifts within the long-press timeout after touching
 * down on that span, so a long press on link text does not also count as a click. A down on a span
 * selects the span's text and records the time, and an up on a span compares the elapsed time. A
 * touch that lands outside every span clears the selection and is passed to the parent class.
 */
package cn.daltevik.wentangdoctor.customview.im;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 解决点击事件和长按事件冲突的问题
 */

public class CustomLinkMovementMethod extends LinkMovementMethod {

    /**
     * Time in milliseconds of the last down on a span, -1 before the first one; it is shared by
     * every widget that uses the single instance.
     */
    private long lastClickTime = -1;
    private static CustomLinkMovementMethod sInstance;

    /**
     * Lazily creates one shared instance; synchronized so two concurrent first calls cannot create
     * two.
     */
    public static synchronized MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: remove the padding, then add the
            // scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An empty range at the touch offset returns the spans covering that character; only
            // the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    long currTime = System.currentTimeMillis();
                    long gapTime = currTime - lastClickTime;
                    int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                    // Example: with a 500 ms timeout, a release 300 ms after the down clicks, and
                    // a release 600 ms after it does nothing.
                    if (gapTime < longPressTimeout) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Consumes both the down and the up on a span, so the parent handler does not act
                // on them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
