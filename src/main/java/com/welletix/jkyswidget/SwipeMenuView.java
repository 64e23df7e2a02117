/*
 * Keeps how far the menu is open in the view's own horizontal scroll: 0 is shut, menuWidth is
 * fully open for a left swipe and -menuWidth for a right one. onMeasure sums menuWidth, onLayout
 * parks the menu just outside the visible area, onInterceptTouchEvent decides when a sideways drag
 * begins, onTouchEvent follows the finger within those bounds, and on release settle starts a
 * Scroller that computeScroll advances each frame.
 */
package com.welletix.jkyswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is its content and whose other children are its menu, laid out beside
 * the content (on the right for a left swipe, else on the left) and shown by dragging the row sideways;
 * let go, it settles open when dragged past half the menu, else shut. In iOS mode a tap on the content of
 * an open row shuts it instead of reaching the content.
 */
public class SwipeMenuView extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private boolean ios = true;
    private boolean leftSwipe = true;
    /**
     * Recomputed on every measure; 0 when the row has no menu, which disables dragging.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Neither setter requests a layout; a changed swipe side moves the menu at the next layout
     * pass.
     */
    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    /** Shuts the menu, turning the row back smoothly. */
    public void smoothClose() {
        settle(0);
    }

    private boolean isOpen() {
        return getScrollX() != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                height = child.getMeasuredHeight();
            } else {
                // Menu children take their own width and exactly the content's height, which child
                // 0 set earlier in the loop.
                child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        child.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // E.g. a 1080 px row with a 300 px menu: a left-swipe menu starts at x 1080, and scroll
        // 300 shows it at 780 to 1080; a right-swipe menu starts at -300.
        int left = leftSwipe ? r - l : -menuWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Touch x is unscrolled, so the content's visible right edge is its right minus the
            // scroll: with scroll 300 on a 1080 px row, a tap left of x 780 is taken and, never
            // moving, settles the row shut.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // iOS mode: a touch on the content of an open row is taken to shut it
                return ios && isOpen() && getChildCount() > 0 && ev.getX() < getChildAt(0).getRight() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts only past the touch slop and more sideways than vertical, so
                // vertical scrolling still reaches the parent list.
                if (menuWidth > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Once true, the rest of the gesture comes to onTouchEvent and the child under the
                // finger gets a cancel.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moved 20 px left adds 20 to the scroll; the result is clamped, so
                // scroll 290 moved 30 more gives 300 when menuWidth is 300.
                int x = getScrollX() + (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, x)) : Math.min(0, Math.max(-menuWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap within the slop never counts as a move, so it always ends shut.
                boolean moved = dragging || Math.abs(ev.getX() - downX) > touchSlop;
                dragging = false;
                // With menuWidth 300, a release at 160 opens fully and one at 150 shuts.
                boolean open = moved && Math.abs(getScrollX()) > menuWidth / 2;
                settle(open ? (leftSwipe ? menuWidth : -menuWidth) : 0);
                return true;
            default:
                return true;
        }
    }

    private void settle(int targetX) {
        scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
