/*
 * Bar chart built as a horizontal row of ColumnarView children, one per data entry, each given an
 * equal share of the width. Bars take their colours in turn from six drawables. Each bar's height
 * is its value, capped at 1, times the space left after the value text, the title text and a 15dp
 * margin.
 */
package com.welletix.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.patient.bean.WeeklyResult;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysim.R;
import com.welletix.jkyswidget.ColumnarView;

import java.util.List;

/**
 * Description:柱状图
 */

public class ColumnarChartView extends LinearLayout {

    private int[] drawableArray = {R.drawable.columnar_red_shape,
            R.drawable.columnar_orange_shape,
            R.drawable.columnar_pink_shape,
            R.drawable.columnar_blue_shape,
            R.drawable.columnar_gray_shape,
            R.drawable.columnar_jujube_shape};

    public ColumnarChartView(@NonNull Context context) {
        super(context);
    }

    public ColumnarChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnarChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * A null list leaves the current bars in place, and an empty list clears them. The height
     * comes from the layout params, so the view needs a fixed pixel height before this is called.
     */
    public void buildColumnarChart(List<WeeklyResult.GroupsEntity.DatasEntity> datas, Context context) {
        if (datas!=null){
            removeAllViews();
            int viewHeight = getLayoutParams().height;
            for (int i = 0; i < datas.size(); i++) {
                WeeklyResult.GroupsEntity.DatasEntity data = datas.get(i);
                ColumnarView columnarView = new ColumnarView(context);
                columnarView.getTitle().setText(TextUtils.isEmpty(data.getName())?"无标题":data.getName());
                columnarView.getNum().setText(data.getNumScaleDecimal(1));
                columnarView.getColumnar().setBackgroundResource(drawableArray[i%6]);
                // measure(0, 0) passes an UNSPECIFIED spec, so each text reports its natural
                // height for the subtraction below.
                columnarView.getNum().measure(0,0);
                columnarView.getTitle().measure(0,0);
                // Example: height 300px, text heights 40 and 40, 15dp as 45px and value 0.5 give
                // 0.5 * (300 - 40 - 40 - 45) = 87px; values above 1 fill the whole 175px.
                double viewScale = data.getNum()>1?1:data.getNum();
                int columnarHeight =(int) (viewScale*(viewHeight-columnarView.getNum().getMeasuredHeight()-columnarView
                .getTitle().getMeasuredHeight()-DeviceUtil.dp2px(15)));
                columnarView.redrawColumnar(DeviceUtil.dp2px(29),columnarHeight);
                addView(columnarView,new LayoutParams(0, LayoutParams.MATCH_PARENT,1));
            }
        }
    }

}
