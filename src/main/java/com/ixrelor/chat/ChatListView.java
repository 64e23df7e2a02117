package com.ixrelor.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The older chat pages' message list: tells its listener when a finger goes down on it (the pages hide the
 * keyboard then) and scrolls to the newest message.
 */
public class ChatListView extends ListView {

    public interface OnActionDownListener {
        void onActionDown(ChatListView v);
    }

    private OnActionDownListener onActionDownListener;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnActionDownListener(OnActionDownListener listener) {
        this.onActionDownListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onActionDownListener != null) {
            onActionDownListener.onActionDown(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Shows the last row; smooth scrolls there when asked to, else jumps. */
    public void scrollToBottom(boolean smooth) {
        final int last = getCount() - 1;
        if (last < 0) {
            return;
        }
        if (smooth) {
            smoothScrollToPosition(last);
        } else {
            setSelection(last);
        }
    }
}
