/*
 * Lays its children side by side and uses the view's own horizontal scroll to slide the content
 * aside and reveal the menu. scrollX runs from 0 (closed) to the menu's width (open).
 * onInterceptTouchEvent watches for a horizontal move beyond the touch slop and then takes the
 * gesture. After that, onTouchEvent drags the content and, on release, snaps the menu open or
 * shut. Both touch paths share downX, lastX and dragging.
 */
package cn.daltevik.wentangdoctor.customview.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose second child is a menu hidden at its
 * right; swiping left shows the menu, swiping right or tapping the content hides it.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private boolean canLeftSwipe = true;
    private float downX;
    private float lastX;
    /**
     * True once the finger has moved past touchSlop from downX in the current gesture; it is
     * cleared on down and on release.
     */
    private boolean dragging;
    private final int touchSlop;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            resetStatus();
        }
    }

    public boolean isCanLeftSwipe() {
        return canLeftSwipe;
    }

    /** Hides the menu. */
    public void resetStatus() {
        scrollTo(0, 0);
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is forced to this view's width, while the menu is measured at its
            // natural width so that it can lie beyond the right edge.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child starts where the previous one ended, so the menu begins at the content's
            // width, outside the view until it is scrolled in.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canLeftSwipe) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops a scrolling parent, such as a list, from taking the gesture once the
                    // move is clearly horizontal.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // While the menu is open, a short tap on the visible part of the content closes it
                // and is consumed, so the content's own click does not fire.
                if (!dragging && isTapOnOpenContent(ev)) {
                    resetStatus();
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /**
     * Adding scrollX to x maps the tap into content coordinates. Example: width 1080, menu 300,
     * open at scrollX 300. A tap at x 500 gives 800, left of the content's right edge at 1080, so
     * it counts. A tap at x 900 gives 1200, which is on the menu, so the menu keeps the tap.
     */
    private boolean isTapOnOpenContent(MotionEvent ev) {
        return getScrollX() > 0
                && Math.abs(ev.getX() - downX) <= touchSlop
                && ev.getX() + getScrollX() < getChildAt(0).getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canLeftSwipe) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX by the same distance, and the clamp keeps
                // it between 0 and the menu width. lastX was set on down, so the first drag step
                // includes the distance covered within the slop.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && isTapOnOpenContent(ev)) {
                    resetStatus();
                } else {
                    // Snaps open when more than half of the menu shows: with a 300px menu, scrollX
                    // 160 opens it and 140 closes it. A cancel always takes this path.
                    scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                }
                dragging = false;
                return true;
            default:
                // Claiming every other event, down included, keeps the rest of the gesture coming
                // to this view.
                return true;
        }
    }
}
