/*
 * Builds a row of vertical bars, one per data item, each showing the item's title and its num as a
 * percentage. A bar's height is num, capped at 1, times the height left over after the number
 * text, the title text and a 15dp gap, so the bars share one scale against the layout's fixed
 * height.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.patient.bean.WeeklyResult;

import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkyswidget.ColumnarView;

import java.util.List;

public class ColumnarChartView extends LinearLayout {
    public ColumnarChartView(Context context) {
        super(context);
    }
    /**
     * Bar backgrounds are picked by item index modulo six, so the seventh item reuses the first
     * colour.
     */
    private int[] drawableArray = {
            R.drawable.columnar_red_shape,
            R.drawable.columnar_orange_shape,
            R.drawable.columnar_pink_shape,
            R.drawable.columnar_blue_shape,
            R.drawable.columnar_gray_shape,
            R.drawable.columnar_jujube_shape
    };

    public ColumnarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs layout params with a concrete pixel height, because params.height is the basis of
     * every bar. A null list leaves the existing bars untouched, while a non-null list replaces
     * all of them.
     */
    public void buildColumnarChart(List<WeeklyResult.GroupsEntity.DatasEntity> datas, Context context) {
        if (datas != null) {
            removeAllViews();
            ViewGroup.LayoutParams params = getLayoutParams();
            int height = params.height;
            for (int i = 0; i < datas.size(); i++) {
                WeeklyResult.GroupsEntity.DatasEntity entity = datas.get(i);
                ColumnarView columnarView = new ColumnarView(context);
                // An empty or null name shows a placeholder title instead.
                columnarView.getTitle().setText(TextUtils.isEmpty(entity.getName()) ? "无标题" : entity.getName());
                columnarView.getNum().setText(entity.getNumScaleDecimal(1));
                columnarView.getColumnar().setBackgroundResource(drawableArray[i % drawableArray.length]);
                // measure(0, 0) uses UNSPECIFIED specs, so the texts report their natural heights
                // before any layout pass.
                columnarView.getNum().measure(0, 0);
                columnarView.getTitle().measure(0, 0);
                // Example: height 300, number text 40, title 40 and 15dp of 45 leave 175 pixels;
                // num 0.6 gives 105, num 1.4 is capped to a full 175, and a negative num yields a
                // negative height.
                int columnarHeight = (int) ((entity.getNum() > 1 ? 1 : entity.getNum()) * (height - columnarView.getNum().getMeasuredHeight() - columnarView.getTitle().getMeasuredHeight() - DeviceUtil.dp2px(15)));
                columnarView.redrawColumnar(DeviceUtil.dp2px(29), columnarHeight);

                // Zero width with weight 1 splits the row evenly among all the bars.
                LinearLayout.LayoutParams childWeightParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                addView(columnarView, childWeightParams);
            }
        }
    }
}
