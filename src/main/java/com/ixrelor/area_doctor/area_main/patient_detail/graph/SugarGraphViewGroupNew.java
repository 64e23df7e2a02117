/*
 * Joins the fixed left axis with a horizontally scrolling sugar graph, so the graph can scroll
 * while the axis stays in place. The four-argument constructor takes readings and targets from the
 * patient record, finds the highest reading and passes that same maximum to both child views.
 * setType later recomputes the maximum from a new list and rescales both views together. Padding
 * changes are also sent to both, so their value-to-pixel mapping stays aligned.
 */
package com.ixrelor.area_doctor.area_main.patient_detail.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welletix.jkysbase.DeviceUtil;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_patient.entity.SugarData;

import java.util.List;

/**
 * 类描述： 组控件，把横坐标和纵坐标组合起来<br/>
 */
public class SugarGraphViewGroupNew extends LinearLayout {

    private SugarGraphLeftViewNew mLeftView;
    private SugarGraphViewNew mGraphView;
    private SugarHorizontalScrollViewNew mScrollView;

    private PatientInfoPOJO pojo;

    private PatientInfoPOJO.Target target;

    private Context mContext;
    private List<SugarData> datas;
    private List<SugarData> sugarDatas;

    public SugarGraphViewGroupNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are added in order, left axis first and scroll view second, so in the horizontal
     * layout the axis sits at the left. The 30dp top margin and 20dp right margin apply only to
     * the scroll view.
     */
    public SugarGraphViewGroupNew(Context context, AttributeSet attrs, int type,PatientInfoPOJO pojo) {
        super(context, attrs);
        this.mContext = context;
        this.pojo = pojo;
        this.datas = pojo.getCbsl();

        float maxValue = getMaxSugarData(datas);
        // A null list only triggers the toast, and building continues with a maximum of 0.
        if (datas == null) {
            Toast.makeText(context, "暂无血糖数据。", Toast.LENGTH_LONG).show();
        }

        target = pojo.getTarget();

        mLeftView = new SugarGraphLeftViewNew(mContext, null, target, maxValue);
        addView(mLeftView);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, DeviceUtil.dp2px(30), DeviceUtil.dp2px(20), 0);

        setOrientation(LinearLayout.HORIZONTAL);

        mScrollView = new SugarHorizontalScrollViewNew(mContext);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setLayoutParams(params);
        addView(mScrollView);

        mGraphView = new SugarGraphViewNew(mContext, null, datas, type, target, maxValue);
        // The graph is both registered with the scroll view through setChild and added as its view
        // child.
        mScrollView.setChild(mGraphView);
        mScrollView.addView(mGraphView);
        mGraphView.setType(type);
    }

    /**
     * The search starts at 0, so a null, empty or all non-positive list returns 0, and null
     * entries are skipped.
     */
    private float getMaxSugarData(List<SugarData> data) {
        float maxH = 0;
        if (null != data) {
            for (SugarData sugarData : data) {
                if (sugarData != null && sugarData.getValue() > maxH) {
                    maxH = sugarData.getValue();
                }
            }
        }
        return maxH;
    }

    /**
     * Both views get the same bottom padding so that their baselines, and the positions of the
     * same values, line up.
     */
    public void setPaddingBottom(int padding) {
        mGraphView.setPADDING_BOTTOM(padding);
        mLeftView.setPADDING_BOTTOM(padding);
    }

    public void setType(int type, List<SugarData> mlistData) {
        float maxH = getMaxSugarData(mlistData);
        // The graph and the axis receive the same maxH, which keeps their scales matched.
        mGraphView.setType(type, mlistData, maxH);
        mLeftView.resetValue(mlistData, maxH);
    }

}
