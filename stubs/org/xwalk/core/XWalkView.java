// Stand-in for Crosswalk's XWalkView (org.xwalk:xwalk_core_library, not served): the code only holds it as a
// web view, so here it is the system WebView.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWalkView extends WebView {

    public XWalkView(Context context) {
        super(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
