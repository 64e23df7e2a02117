package com.welletix.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items. The current item sits in the middle between two lines,
 * with its label after it; dragging or flinging turns the wheel, which then settles on the nearest
 * item. A cyclic wheel runs from its last item on to its first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    /** True: a text wider than the wheel is cut with "…"; false: it is drawn smaller to fit. */
    private boolean shouldIgnoreLongStr = true;
    /** True: every row shows the label after its text; false: only the current item does. */
    public boolean labelAviale;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint currentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float textSize;
    private final int itemHeight;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;
    /** Pixels the items are moved from their rest place: positive shows earlier items. */
    private int scrollOffset;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * 2.2f);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (scrolling) {
                    scroller.forceFinished(true);
                    removeCallbacks(animation);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int row = Math.round((e.getY() - getHeight() / 2f - scrollOffset) / itemHeight);
                int index = itemIndex(currentItem + row);
                if (index >= 0) {
                    onItemClicked(index);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(animation);
                return true;
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Sets the items; the current item is kept if it still exists, else the first is shown. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        if (adapter == null || currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item (wrapped round on a cyclic wheel, ignored out of range on
     * another); animated, the wheel turns there and tells its scrolling listeners.
     */
    public void setCurrentItem(int index, boolean animated) {
        index = itemIndex(index);
        if (index < 0) {
            return;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            startScrolling();
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollOffset, SCROLL_DURATION);
            postOnAnimation(animation);
        } else {
            scrollOffset = 0;
            changeCurrentItem(index);
        }
    }

    /** The text of the item at index (wrapped round on a cyclic wheel), or null where none stands. */
    public String getTextItem(int index) {
        index = itemIndex(index);
        return index < 0 ? null : adapter.getItem(index);
    }

    /** The adapter index that position stands for (wrapped round on a cyclic wheel), or -1. */
    private int itemIndex(int position) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0 || (!cyclic && (position < 0 || position >= count))) {
            return -1;
        }
        return ((position % count) + count) % count;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    /** A text drawn after the current item, such as a unit. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setShouldIgnoreLongStr(boolean shouldIgnoreLongStr) {
        this.shouldIgnoreLongStr = shouldIgnoreLongStr;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** Called when a row is tapped, with the index of its item. */
    protected void onItemClicked(int index) {
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the items by delta pixels, taking every whole item passed as the new current one. */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        int steps = scrollOffset / itemHeight;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
            scrollOffset = Math.min(scrollOffset, steps * itemHeight + itemHeight / 2);
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
            scrollOffset = Math.max(scrollOffset, steps * itemHeight - itemHeight / 2);
        }
        scrollOffset -= steps * itemHeight;
        if (pos != currentItem) {
            changeCurrentItem(pos);
        } else {
            invalidate();
        }
    }

    /** Turns the wheel back or on to the nearest whole item. */
    private void justify() {
        if (scrollOffset == 0) {
            finishScrolling();
            return;
        }
        int target = 0;
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            target = scrollOffset > 0 ? itemHeight : -itemHeight;
        }
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (!cyclic && ((target > 0 && currentItem == 0) || (target < 0 && currentItem == count - 1))) {
            target = 0;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, target - scrollOffset, SCROLL_DURATION / 2);
        postOnAnimation(animation);
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        } else if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : Math.max(adapter.getMaximumLength(), 1);
        int labelWidth = TextUtils.isEmpty(label) ? 0 : (int) Math.ceil(itemPaint.measureText(label));
        int width = (int) Math.ceil(maxLength * itemPaint.measureText("0")) + labelWidth + itemHeight;
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float labelWidth = TextUtils.isEmpty(label) ? 0 : currentPaint.measureText(label);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getTextItem(currentItem + i);
            if (text == null) {
                continue;
            }
            TextPaint paint = i == 0 ? currentPaint : itemPaint;
            float rowLabel = i == 0 || labelAviale ? labelWidth : 0;
            float y = centerY + i * itemHeight + scrollOffset;
            float room = width - rowLabel;
            if (paint.measureText(text) > room) {
                if (shouldIgnoreLongStr) {
                    text = TextUtils.ellipsize(text, paint, room, TextUtils.TruncateAt.END).toString();
                } else {
                    paint = new TextPaint(paint);
                    paint.setTextSize(paint.getTextSize() * room / paint.measureText(text));
                }
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX - rowLabel / 2, baseline, paint);
            if (rowLabel > 0) {
                canvas.drawText(label, centerX + paint.measureText(text) / 2, baseline, i == 0 ? currentPaint : itemPaint);
            }
        }
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getPaddingLeft() + width, centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getPaddingLeft() + width, centerY + itemHeight / 2f, linePaint);
    }
}
