package com.ixrelor.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older pages' pull-to-refresh / load-more list: the same list as
 * {@link com.welletix.widget.xlistview.XListView} (its IXListViewListener included), under the name
 * these pages import.
 */
public class XListView extends com.welletix.widget.xlistview.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
