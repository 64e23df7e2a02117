/*
 * Puts the blood glucose chart together: a fixed axis view on the left and a horizontally
 * scrolling graph view on the right. Both views receive the same target and the same highest
 * reading, so their vertical scales agree. setType and setPaddingBottom push changes to both
 * views, and both need the four-argument constructor, because the two-argument one creates neither
 * view.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.SugarData;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ZernToast;

import java.util.List;

/**
 * 血糖折线图 的表 SugarGraphViewGroupNew
 */
public class SugarGraphViewGroupNew extends LinearLayout {
    private SugarGraphLeftViewNew mLeftView;
    private SugarHorizontalScrollViewNew mScrollView;
    private SugarGraphViewNew mGraphView;

    private Context mContext;


    private List<SugarData> datas;

    private PatientInfoPOJO.Target target;


    public SugarGraphViewGroupNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Starts from 0 and skips null entries, so a null, empty or all-negative list yields 0;
     * readings 5.6, 12.4 and 8.1 yield 12.4.
     */
    private float getMaxSugarData(List<SugarData> datas) {
        float maxdata = 0.0f;
        if (datas != null) {
            for (SugarData sugarData : datas) {
                if (sugarData != null && sugarData.getValue() > maxdata) {
                    maxdata = sugarData.getValue();
                }
            }
        }
        return maxdata;
    }

    /**
     * Both child views must exist, which only the four-argument constructor ensures.
     */
    public void setPaddingBottom(int PADDING_BOTTOM) {
        mGraphView.setPADDING_BOTTOM(PADDING_BOTTOM);
        mLeftView.setPADDING_BOTTOM(PADDING_BOTTOM);
    }

    /**
     * The maximum is computed once here, so the graph and the axis are rescaled to the same value.
     */
    public void setType(int type, List<SugarData> data) {
        float maxdata = getMaxSugarData(data);
        mGraphView.setType(type, data, maxdata);
        mLeftView.resetValue(data, maxdata);
    }

    public SugarGraphViewGroupNew(Context context, AttributeSet attrs, int filterType, PatientInfoPOJO patientInfoPOJO) {
        super(context, attrs);
        mContext = context;

        if (patientInfoPOJO != null) {
            datas = patientInfoPOJO.getCbsl();
        }
        float maxdata = getMaxSugarData(datas);
        // A missing list only shows a toast; the chart is still built, with a maximum of 0 and no
        // data.
        if (datas == null) {
            ZernToast.showToastLong("暂无血糖数据。");
        }
        if (patientInfoPOJO != null) {
            target = patientInfoPOJO.getTarget();
        }
        mLeftView = new SugarGraphLeftViewNew(mContext, null, target, maxdata);
        addView(mLeftView);

        // In the horizontal row the scroll view takes the space after the fixed-width axis view,
        // with a 30dp top margin and a 20dp right margin.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, DeviceUtil.dp2px(30), DeviceUtil.dp2px(20),
                0);
        setOrientation(LinearLayout.HORIZONTAL);
        mScrollView = new SugarHorizontalScrollViewNew(mContext);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setLayoutParams(params);
        addView(mScrollView);

        mGraphView = new SugarGraphViewNew(mContext, null, datas, filterType, target, maxdata);

        mScrollView.setChild(mGraphView);
        mScrollView.addView(mGraphView);

        mGraphView.setType(filterType);
    }
}
