/*
 * A Toast with a custom layout that shows one tip line across the full screen width, 50 dp tall,
 * near the top of the screen, for the long duration.
 */
package com.ixrelor.area_patient.area_task;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysim.R;

public class TaskToast extends Toast {

    private View mContent;

    private TextView mTvTip;

    public TaskToast(Context context) {
        super(context);
        // Inflated without a parent, so the tip's size is set explicitly below instead of coming
        // from the layout.
        mContent = LayoutInflater.from(context).inflate(R.layout.dialog_task, null);
        mTvTip = (TextView) mContent.findViewById(R.id.tv_tip);
        int width = DeviceUtil.getScreenW();
        int height = DeviceUtil.dp2px(50.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        mTvTip.setLayoutParams(lp);
        // Top gravity with a 150 px downward offset.
        setGravity(Gravity.TOP, 0, 150);
        setDuration(Toast.LENGTH_LONG);
        setView(mContent);
    }

    /**
     * Sets the tip text and then shows the toast.
     */
    public void show(String content) {
        mTvTip.setText(content);
        show();
    }

}
