// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library; Maven Central has it
// only as an apklib of sources, which this build doesn't take): the members the code calls on a pull-to-refresh
// view, and the listener it asks to refresh. The pulling itself is the program's own pull-refresh list's
// (com.welletix.widget.xlistview.XListView), which the older chat's ChatListView is.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

    interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The view that is pulled. */
    T getRefreshableView();

    void setOnRefreshListener(OnRefreshListener<T> listener);

    /** The refresh asked for has ended: the header goes. */
    void onRefreshComplete();
}
