package com.ixrelor.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welletix.widget.xlistview.XListView;

/**
 * The older chat pages' message list: given a refresh listener, a pull down at its top asks for older
 * messages (until hideHeaderView says there are none left); it tells its listener when a finger goes down on it
 * (the pages hide the keyboard then) and scrolls to the newest message.
 */
public class ChatListView extends XListView implements PullToRefreshBase<ListView> {

    public interface OnActionDownListener {
        void onActionDown(ChatListView v);
    }

    private OnActionDownListener onActionDownListener;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnable(false);
        setPullRefreshEnable(false);
    }

    @Override
    public ListView getRefreshableView() {
        return this;
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener<ListView> listener) {
        setPullRefreshEnable(true);
        setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(ChatListView.this);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        stopRefresh();
    }

    /** No older messages are left: the pull header goes for good. */
    public void hideHeaderView() {
        stopRefresh();
        setHeadViewAlwaysGone();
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
