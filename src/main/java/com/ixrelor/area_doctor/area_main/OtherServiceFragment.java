/*
 * Shows a doctor's monthly totals for shop orders and prescriptions, and opens a web page for
 * each. The selected month is kept in currentDate as "yyyyMM". initData sets it to the current
 * month, and the picker's OK button replaces it; each time, queryOtherService runs again with this
 * fragment as the listener. successResult formats the returned figures into the text views. Every
 * page opened in onClick carries currentDate as its order_date parameter, so the pages follow the
 * month shown on screen.
 */
package com.ixrelor.area_doctor.area_main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.bean.OtherServiceResult;
import com.welletix.common.util.IntentUtil;
import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.widget.wheel.YMDHSelectTimeView;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OtherServiceFragment extends BaseTopFragment implements View.OnClickListener, GWResponseListener {
    /**
     * Built in initView; its OK and Cancel callbacks change the month, the isExpand flag and the
     * arrow icon.
     */
    private YMDHSelectTimeView selectTimeView;
    private TextView tv_date;
    /**
     * Selected month as "yyyyMM", e.g. "202403"; it is the query parameter, the page parameter and
     * the source of the month label, and initData sets it before any click can read it.
     */
    private String currentDate;
    private TextView shop_content;
    private TextView prescription_content;
    private TextView order_total_content;
    private TextView order_num;
    private TextView prescription_num;
    private ImageView arrow;
    /**
     * Two fixed decimals; amounts are divided by 100 first, so 12345 shows as "123.45".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Gates clicks on the picker row; both picker buttons reset it together with the arrow icon.
     */
    boolean isExpand = false;

    /**
     * Factory that attaches an empty argument bundle.
     */
    public static OtherServiceFragment newInstance() {
        Bundle bundle = new Bundle();
        OtherServiceFragment fragment = new OtherServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_service, container, false);
        // initView must run first, because initData writes to tv_date, which initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        long currentTime = new Date().getTime();
        // The same instant is formatted twice: the compact form for the query, the "年/月" form for
        // the label.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        currentDate = format.format(currentTime);
        format = new SimpleDateFormat("yyyy年MM月");
        tv_date.setText(format.format(currentTime));
        // The reply arrives in this fragment's successResult or errorResult.
        MedicalApiManager.getInstance().queryOtherService(this, currentDate);
    }

    private void initView(View view) {
        shop_content = (TextView) view.findViewById(R.id.shop_content);
        prescription_content = (TextView) view.findViewById(R.id.prescription_content);
        order_total_content = (TextView) view.findViewById(R.id.order_total_content);

        order_num = (TextView) view.findViewById(R.id.order_num);
        prescription_num = (TextView) view.findViewById(R.id.prescription_num);

        tv_date = (TextView) view.findViewById(R.id.tv_date);

        arrow = (ImageView) view.findViewById(R.id.arrow);

        // The picker starts at today's date as "yyyy-MM-dd".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentTime = sdf.format(TimeUtil.getCurrentTime());
        selectTimeView = new YMDHSelectTimeView(mActivity.getApplication(), currentTime);

        selectTimeView.setTimePickState(2);
        selectTimeView.setOnTimeGotListener(new YMDHSelectTimeView.OnTimeGotListener() {
            // The picked time is read in onButtonOk through getToday, so this callback does
            // nothing.
            @Override
            public void OnTimeGot(String time) {

            }
        });

        selectTimeView.setButtonListener(new YMDHSelectTimeView.ButtonClickListener() {
            @Override
            public void onButtonOk() {
                // picked date is "yyyy-MM-dd"; keep year and month only
                String[] date = selectTimeView.getToday().split("-");
                // Needs at least a year and a month part; otherwise the label and query stay as
                // they were and only the arrow resets. Example: "2024-03-15" gives currentDate
                // "202403" and label "2024年03月".
                if(date.length >= 2) {
                    currentDate = date[0] + date[1];
                    tv_date.setText(date[0]+"年"+date[1]+"月");
                    MedicalApiManager.getInstance().queryOtherService(OtherServiceFragment.this, currentDate);
                }
                // Either button ends the open state and turns the arrow back down.
                isExpand = false;
                arrow.setImageResource(R.drawable.expand_down);
            }

            @Override
            public void onButtonCancel() {
                isExpand = false;
                arrow.setImageResource(R.drawable.expand_down);
            }
        });
        // The four rows share onClick, which dispatches on the view id.
        view.findViewById(R.id.pickTime_ll).setOnClickListener(this);
        view.findViewById(R.id.shop_rl).setOnClickListener(this);
        view.findViewById(R.id.prescription_rl).setOnClickListener(this);
        view.findViewById(R.id.order_total_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_total_rl:
                // Opens the page through IntentUtil's "page-public-web" route, with currentDate
                // appended so the page shows the same month.
                IntentUtil.startIntent("page-public-web", mActivity, "https://static.health.example/collection/doctor_service/prescription.html?order_date=" + currentDate);
                break;
            case R.id.pickTime_ll:
                // Opening turns the arrow up, shows the picker, then presets it to the first day
                // of the selected month.
                if(!isExpand) {
                    arrow.setImageResource(R.drawable.expand_up);
                    selectTimeView.show(v);
                    // Guard so the month substring below is not empty; "202403" becomes
                    // "2024-03-01".
                    if(currentDate.length() > 4) {
                        // convert "yyyyMM" to "yyyy-MM-01" for the picker
                        String date = currentDate.substring(0, 4) + "-" + currentDate.substring(4, currentDate.length()) + "-01";
                        selectTimeView.setTime2View(date, false, true);
                    }
                }
                break;
            case R.id.prescription_rl:
                // Same page as the shop row; only the fr value differs.
                IntentUtil.startIntent("page-public-web", mActivity, "https://static.health.example/collection/doctor_service/index.html?fr=PRESCRIPTION" + "&&order_date=" + currentDate);
                break;
            case R.id.shop_rl:
                IntentUtil.startIntent("page-public-web", mActivity, "https://static.health.example/collection/doctor_service/index.html?fr=NORMAL" + "&&order_date=" + currentDate);
                break;
        }
    }

    @Override
    public void successResult(Serializable result, String actionId, int headcode, int code) {
        // Responses of any other type are ignored.
        if(result instanceof OtherServiceResult) {
            OtherServiceResult otherServiceResult = (OtherServiceResult) result;

            // Ensures there are two month digits for the substrings below.
            if(currentDate.length() >= 6) {
                // month number without a leading zero
                String month;
                // Checks the tens digit of the month: "202403" has "0" there, so month is "3";
                // "202411" gives "11".
                if("0".equals(currentDate.substring(currentDate.length() - 2, currentDate.length() - 1))) {
                    month = currentDate.substring(currentDate.length() - 1, currentDate.length());
                } else {
                    month = currentDate.substring(currentDate.length() - 2, currentDate.length());
                }
                // amounts are in cents
                shop_content.setText(month+"月 总计 "+df.format((float)otherServiceResult.getShoppingAmount()/100));
                prescription_content.setText(month+"月 总计 "+df.format((float)otherServiceResult.getPrescriptionAmount()/100));
                // This count and prescription_num both show getPrescriptionTotalNum.
                order_total_content.setText(month+"月 总计 "+otherServiceResult.getPrescriptionTotalNum()+"张");
                // The order total is also divided by 100 and shown with two decimals.
                order_num.setText(df.format((float) otherServiceResult.getOrderTotalAmount()/100));
                prescription_num.setText(otherServiceResult.getPrescriptionTotalNum() + "");
            }
        }
    }

    /**
     * Failures are dropped, so the amount views keep their earlier text while tv_date may already
     * show the new month.
     */
    @Override
    public void errorResult(Serializable data, String aciton, int headCode, int code) {

    }
}
