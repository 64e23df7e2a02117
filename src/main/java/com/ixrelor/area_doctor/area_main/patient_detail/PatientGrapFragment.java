/*
 * Shows a patient's sugar chart, built as a SugarGraphViewGroup from the list in a
 * PatientInfoPOJO, with three tabs that switch its view type. The data may arrive before or after
 * the view exists: setData stores it, and onCreateView builds the chart from any stored data.
 * Clicks before a chart exists do nothing.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.jkysbase.Const;
import com.welletix.jkysbase.DeviceUtil;
import com.ixrelor.area_patient.area_sugar.SugarGraphViewGroup;
import com.ixrelor.area_patient.entity.SugarData;
import com.ixrelor.base.BaseFragment;

import java.util.List;

public class PatientGrapFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout layout;
    private TextView tvOneDay;
    private TextView tvThreeDay;
    private TextView tvSevenDay;
    private SugarGraphViewGroup graphViewGroup;

    private PatientInfoPOJO mPOJO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout parameters are not applied when inflating.
        View v = inflater.inflate(R.layout.fragment_patient_grap, null);

        layout = (RelativeLayout) v.findViewById(R.id.content);
        tvOneDay = (TextView) v.findViewById(R.id.tv_1day);
        tvThreeDay = (TextView) v.findViewById(R.id.tv_3day);
        tvSevenDay = (TextView) v.findViewById(R.id.tv_7day);
        tvOneDay.setOnClickListener(this);
        tvThreeDay.setOnClickListener(this);
        tvSevenDay.setOnClickListener(this);

        // This covers setData having been called before the view was created.
        if(mPOJO != null){
            initView(mPOJO);
        }

        return v;
    }

    private void initView(PatientInfoPOJO pojo) {
        List<SugarData> data = pojo.getCbsl();
        long currentTime = Const.getCurrentTime();

        // The chart always gets 14 days of data; the tabs only change its type.
        int dataDays = 14;
        graphViewGroup = new SugarGraphViewGroup(getActivity(), null, data, currentTime, dataDays, 0);
        graphViewGroup.setPaddingBottom(DeviceUtil.dp2px(20.0));


        // -1 is MATCH_PARENT, so the chart fills the content layout in both directions.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-1, -1);
        graphViewGroup.setLayoutParams(rl);
        layout.addView(graphViewGroup);

        // The one-day tab starts selected, matching type 0 in onClick.
        tvOneDay.setSelected(true);
    }

    public void setData(PatientInfoPOJO pojo) {
        // The data is always kept for onCreateView. If the view exists, the chart is also built
        // at once. Each such call adds another chart to the layout.
        mPOJO = pojo;
        if(getView() != null)
            initView(pojo);
    }

    @Override
    public void onClick(View v) {
        // Until initView has run there is no chart, so the tabs keep their current selection.
        if (graphViewGroup == null) {
            return;
        }
        // Clearing all three first leaves only the clicked tab selected; an unknown id leaves none
        // selected.
        tvOneDay.setSelected(false);
        tvThreeDay.setSelected(false);
        tvSevenDay.setSelected(false);
        switch (v.getId()) {
            case R.id.tv_1day:
                tvOneDay.setSelected(true);
                graphViewGroup.setType(0);
                break;
            case R.id.tv_3day:
                tvThreeDay.setSelected(true);
                graphViewGroup.setType(1);
                break;
            case R.id.tv_7day:
                tvSevenDay.setSelected(true);
                graphViewGroup.setType(2);
                break;
            default:
                break;
        }
    }

}
