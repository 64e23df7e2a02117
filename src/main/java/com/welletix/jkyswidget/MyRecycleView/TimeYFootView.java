/*
 * A full-width, 40 dp row holding one grey status text; setState picks the text and whether the
 * row shows.
 */
package com.welletix.jkyswidget.MyRecycleView;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.jkysbase.DeviceUtil;

/** The load-more footer of TimeYRecycleView. State: 0 loading, 1 loaded, 2 no more data. */
public class TimeYFootView extends LinearLayout {

    private final TextView status;

    public TimeYFootView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtil.dp2px(context, 40)));
        status = new TextView(context);
        status.setTextColor(0xFF999999);
        addView(status);
    }

    public void setState(int state) {
        switch (state) {
            // States 0 and 2 both make the row visible again after an earlier hide.
            case 0:
                status.setText("正在加载…");
                setVisibility(VISIBLE);
                break;
            case 2:
                status.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            // Any other state, 1 included, hides the row; GONE also frees its height, leaving no
            // gap under the list.
            default:
                setVisibility(GONE);
        }
    }
}
