/*
 * Keeps every row of a RecyclerView scrolled to one shared horizontal offset by moving each item's
 * child view with id scrollable. The adapter holds the offset, and setXchange adds to it rather
 * than replacing it. Rows bound later read it in onBindViewHolder, while the view's setXchange
 * stores a new delta and scrolls every attached child at once. Touch events record the down point
 * and are passed on to the superclass.
 */
package com.welletix.jkyswidget.MyRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welletix.jkysbase.R;

import java.math.BigDecimal;

/*
    YRecycleView 横向滚动实现
* */

public class YRecycleViewHorzitoalScroll extends YRecycleView {

    public YRecycleViewHorzitoalScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YRecycleViewHorzitoalScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YRecycleViewHorzitoalScroll(Context context) {
        super(context);
    }

    /**
     * Subclasses that override onBindViewHolder must call super, or recycled rows keep their old
     * scroll position.
     */
    public static abstract class YRecycleViewHorzitoalScrollAdapter extends RecyclerView.Adapter {
        private int xchange = 0;

        public int getXchange() {
            return xchange;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View scrollable = holder.itemView.findViewById(R.id.scrollable);
            if (scrollable != null) {
                // Rows without a view of this id are left as they are.
                scrollable.scrollTo(xchange, 0);
            }
        }

        public void setXchange(int xchange) {
            // Adds a delta: an offset of 30 followed by setXchange(-10) gives 20.
            this.xchange += xchange;
        }
    }

    /**
     * Returns null when no adapter is set or it is another type, so callers must check.
     */
    public YRecycleViewHorzitoalScrollAdapter getScrollAdapter(){
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof YRecycleViewHorzitoalScrollAdapter){
            return (YRecycleViewHorzitoalScrollAdapter)adapter;
        }
        return null;
    }

    /**
     * Down point and last point of the current gesture, reset on each ACTION_DOWN.
     */
    float posxDown;
    float posyDown;
    float posxold;
    float posyold;

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        float tag_x = e.getX(); // 触点X坐标
        float tag_y = e.getY(); // 触点Y坐标

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                posxDown = e.getX();
                posyDown = e.getY();
                posxold = e.getX(); // 初始化移动触点X位置
                posyold = e.getY(); // 初始化移动触点Y位置
                break;
            case MotionEvent.ACTION_MOVE: // 移动
            case MotionEvent.ACTION_UP:// 起来

                // Moves within 20 px of the down point on both axes go straight to the superclass;
                // down at (100,100) and move to (115,90) gives 15 and 10.
                if (Math.abs(tag_x - posxDown) < 20 &&  Math.abs(tag_y - posyDown) < 20){
                    return super.onTouchEvent(e);

                }

                float MoveXval = Math.abs(tag_x - posxDown);
                float MoveYval = Math.abs(tag_y - posyDown);

                break;
        }

        return super.onTouchEvent(e);
    }

    private void setXchange(float k){
        BigDecimal bg = new BigDecimal(k);
        bg.setScale(4);
        // intValue truncates toward zero, so 12.9 becomes 12 and -12.9 becomes -12.
        int i = bg.intValue();
        if (getScrollAdapter() == null){
            return;
        }
        getScrollAdapter().setXchange(i);
        // Only attached children are scrolled here; rows bound later take the offset in
        // onBindViewHolder.
        for (int j = 0; j < getLayoutManager().getChildCount(); j++){
            View child = getLayoutManager().getChildAt(j);
            View scrollable = child.findViewById(R.id.scrollable);
            if (scrollable!= null) {
                //改变各个复用view的scrollTo
                scrollable.scrollTo(getScrollAdapter().getXchange(), 0);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }
}
