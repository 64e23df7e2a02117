/*
 * Shows one gift-exchange order that arrives in the "order" intent extra, with no network request.
 * initData copies the order's fields into fixed text views, shows blanks for null receiver and
 * express fields, and turns the status code into a label and color. It then parses the order's
 * attribute string as a JSON string-to-string map and inserts one key/value row per entry into the
 * parent layout, starting at child index 3.
 */
package com.welletix.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welletix.action.OpenActionUtil;
import com.welletix.common.model.Order;
import com.welletix.common.util.TimeUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailNewActivity extends BaseSetMainContentViewActivity {


    private ImageView mIvGiftIcon;
    private TextView mTvOrderId;
    private TextView mTvOrderStatus;
    private TextView mTvGiftName;
    private TextView mTvGiftNo;
    private TextView mTvExchangeCoin;
    private TextView mTvExchangeTime;
    private TextView mTvReceiverName;
    private TextView mTvReceiverMobile;
    private TextView mTvReceiverAddress;
    private TextView mTvExpressNum;
    private LinearLayout linear;

    private Order order;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_order_detail);
        setTitle("兑换记录详情");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-change-record-detail");
    }


    private void initView() {
        linear = (LinearLayout) findViewById(R.id.parentLinear);
        mIvGiftIcon = (ImageView) findViewById(R.id.iv_gift_icon);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        mTvGiftNo = (TextView) findViewById(R.id.tv_gift_no);
        mTvExchangeCoin = (TextView) findViewById(R.id.tv_exchange_coin);
        mTvExchangeTime = (TextView) findViewById(R.id.tv_exchange_time);
        mTvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);
        mTvReceiverMobile = (TextView) findViewById(R.id.tv_receiver_mobile);
        mTvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
        mTvExpressNum = (TextView) findViewById(R.id.tv_express_num);
    }

    private void initData() {
        // Needs the "order" extra and its gift to be non-null, because both are read right away.
        order = (Order) getIntent().getSerializableExtra("order");
        OpenActionUtil.loadImage(this, "http://images.example"
                + order.getGift().getPicurl(), mIvGiftIcon, -1);
        mTvGiftName.setText(order.getGift().getName());
        mTvGiftNo.setText(order.getGiftnum() + "");
        mTvOrderId.setText(order.getOrderno());
        // createdtime is in seconds and is multiplied by 1000 to get milliseconds, e.g. 1,000,000
        // becomes 1,000,000,000 ms; the 1000L literal makes this long arithmetic, so it cannot
        // overflow int.
        mTvExchangeTime.setText(TimeUtil.getFormatTime(1000L * order.getCreatedtime(), "yyyy-MM-dd"));
        // A null receiver name, mobile, address or express number is shown as an empty string
        // rather than passed to setText.
        mTvReceiverName.setText(order.getReceivename()==null?"":order.getReceivename());
        mTvReceiverMobile.setText(order.getReceivemobile()==null?"":order.getReceivemobile());
        mTvReceiverAddress.setText(order.getReceiveaddres()==null?"":order.getReceiveaddres());
        mTvExchangeCoin.setText(order.getVoucher() + "");
        mTvExpressNum.setText(order.getExpressno()==null?"":order.getExpressno());
        // Status 0 shows 未发货 in gray and 1 shows 已发货 in gold; any other value, such as 2 or -1,
        // shows 已取消 in gray.
        if (order.getStatus() == 0) {
            mTvOrderStatus.setText("未发货");
            mTvOrderStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.gray));
        } else if (order.getStatus() == 1) {
            mTvOrderStatus.setText("已发货");
            mTvOrderStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.text_golden));
        } else {
            mTvOrderStatus.setText("已取消");
            mTvOrderStatus.setTextColor(context.getResources().getColor(com.welletix.jkysim.R.color.gray));
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With a null or empty attribute string, no rows are added and the method ends here.
        if(TextUtils.isEmpty(order.getAtrributes())){
            return;
        }
        try {
            // Gson builds a HashMap, whose iteration order is not defined, so the rows may appear
            // in a different order from the keys in the JSON.
            Map<String, String> atrributes = gson.fromJson(order.getAtrributes(),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

            // Rows go in after the first three children of linear; count is raised after each
            // insert, so the entries follow one another, e.g. the first at index 3, the second at
            // 4.
            int count = 3;
            for (Map.Entry<String, String> entry : atrributes.entrySet()) {
                String title = entry.getKey();
                String content = entry.getValue();
                // The row is inflated with linear as parent only for layout params (attachToRoot
                // false) and is then added at the chosen index.
                View view = inflater.inflate(R.layout.order_detail_attr, linear, false);
                TextView tvKey = (TextView) view.findViewById(R.id.tv_attr_key);
                TextView tvValue = (TextView) view.findViewById(R.id.tv_attr_value);
                tvKey.setText(title);
                tvValue.setText(content);
                linear.addView(view, count);
                count++;
            }
        } catch (Exception e) {
            // 属性解析失败时不显示属性
        }
    }

}
