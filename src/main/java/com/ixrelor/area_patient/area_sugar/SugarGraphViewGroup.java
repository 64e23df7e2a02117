/*
 * Builds a horizontal row of a left axis view and a scrolling SugarGraphView, and relays the
 * graph's summary counts to an outside listener. The six-argument constructor passes the readings
 * through SugarDataUtil.addNull, creates the children and registers itself as the graph's
 * listener; the setters pass padding and type down to the children.
 */
package com.ixrelor.area_patient.area_sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.TimeUtil;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.util.SugarDataUtil;

import java.util.List;

public class SugarGraphViewGroup extends LinearLayout implements SugarDataUtil.OnDataChangeListener{


    private SugarGraphLeftView mLeftView;
    private SugarHorizontalScrollView mScrollView;
    private SugarGraphView mGraphView;

    private Context mContext;
    private List<SugarData> datas;
    private long mEndTime;
    private int mDataDays;

    private SugarDataUtil.OnDataChangeListener listener;
    public SugarGraphViewGroup(Context context, AttributeSet attrs) {
        // Creates no children, so setPaddingBottom and setType need the six-argument constructor.
        super(context, attrs);
    }
    public SugarGraphViewGroup(Context context, AttributeSet attrs,
                               List<SugarData> datas, long endTime,int dataDays, int type) {
        super(context, attrs);
        mContext = context;
        mEndTime = endTime;
        mDataDays = dataDays;
        // 14 days before now in milliseconds (1000·60·60·24·14 = 1 209 600 000), handed to addNull
        // with the day count.
        long mStartTime = TimeUtil.getCurrentTime() - 1000L * 60 * 60 * 24 * 14;
        datas = SugarDataUtil.addNull(datas, dataDays, mStartTime);
        this.datas = datas;

        // Added first, so in the horizontal layout it sits left of the scroll view.
        mLeftView = new SugarGraphLeftView(mContext, null);
        addView(mLeftView);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 40 dp top margin and 20 dp right margin for the scroll area.
        params.setMargins(0, DeviceUtil.dp2px(40), DeviceUtil.dp2px(20), 0);
        this.setOrientation(HORIZONTAL);

        mScrollView = new SugarHorizontalScrollView(mContext);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setLayoutParams(params);
        addView(mScrollView);

        mGraphView = new SugarGraphView(mContext, null,datas,mEndTime,mDataDays,type);
        // setChild must come before the scroll view's first layout, since its onLayout pushes the
        // size into this graph.
        mScrollView.setChild(mGraphView);
        mScrollView.addView(mGraphView);

        // Forces a refresh for the type; the listener is attached after it, so that first report
        // reaches no listener.
        mGraphView.setType(type);
        mGraphView.setOnDataChangeListener(this);
    }

    public void setPaddingBottom(int paddingBottom) {
        // Both views get the same bottom padding; the graph applies it at its next refresh.
        mGraphView.setPADDING_BOTTOM(paddingBottom);
        mLeftView.setPADDING_BOTTOM(paddingBottom);
    }

    public void setType(int type) {
        mGraphView.setType(type);
    }

    public void setOnDataChangeListener(SugarDataUtil.OnDataChangeListener l) {
        this.listener = l;
    }
    @Override
    public void OnDataChange(double max, double min,int mHypoglycemia, int high, int normal, int low) {
        // Forwards unchanged; with no listener set, reports are dropped.
        if(listener != null) {
            listener.OnDataChange(max,min,mHypoglycemia, high, normal, low);
        }
    }
}
