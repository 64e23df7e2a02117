/*
 * Shows a gift-exchange order like the plain detail page, but also asks the server for the order's
 * details. initData reads the "order" extra, sends an order-detail request with its order number,
 * loads the gift image, sets the status label and inserts rows from the order's local attribute
 * JSON starting at index 3. processResult handles the "order-detail" answer by inserting one
 * title/content row per OrderAttr at the top of the same layout.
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
import com.welletix.common.manager.ApiManager;
import com.welletix.common.model.Order;
import com.welletix.common.model.OrderAttr;
import com.welletix.common.model.OrderDetail;
import com.welletix.common.network.DTListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.ActionBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the gift image, the status and attribute rows are filled here, and the rows come from two
 * sources: the order's own attribute JSON and the server's order-detail answer.
 */
public class OrderDetailNewActivity3_1 extends BaseSetMainContentViewActivity implements
        DTListener<ActionBase> {


    private ImageView mIvGiftIcon;
    private TextView mTvOrderStatus;
    private LinearLayout linear;

    private Order order;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_order_detail_3_1);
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
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
    }

    private void initData() {
        // Needs the "order" extra with a non-null gift and order number, since the request and the
        // image URL read them right away.
        order = (Order) getIntent().getSerializableExtra("order");
        showLoadDialog();
        // The loading dialog shown before this request is hidden in processResult, and only for an
        // "order-detail" answer.
        ApiManager.orderDetail(this, order.getOrderno());
        OpenActionUtil.loadImage(this, "http://images.example"
                + order.getGift().getPicurl(), mIvGiftIcon, -1);
        // Status 0 shows 未发货 in gray and 1 shows 已发货 in gold; any other value shows 已取消 in gray.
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
        if(TextUtils.isEmpty(order.getAtrributes())){
            return;
        }
        try {
            // The map's iteration order is not defined, so these rows may not follow the order of
            // keys in the JSON.
            Map<String, String> atrributes = gson.fromJson(order.getAtrributes(),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

            // Local attribute rows start at child index 3 of linear and move one index down per
            // entry.
            int count = 3;
            for (Map.Entry<String, String> entry : atrributes.entrySet()) {
                String title = entry.getKey();
                String content = entry.getValue();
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

    @Override
    public void processResult(ActionBase response) {
        if (null != response && "order-detail".equals(response.getAction())) {
            hideLoadDialog();

            List<OrderAttr> orderAttr = ((OrderDetail) response).getOrderAttr();
            // A null or empty attribute list adds nothing, but the dialog has already been hidden
            // above.
            if (orderAttr == null || orderAttr.isEmpty()) return;
            try{
                LayoutInflater inflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                for(int i = 0; i < orderAttr.size(); i++){
                    OrderAttr attr = orderAttr.get(i);
                    String title = attr.getTitle();
                    String content = attr.getContent();
                    View view =
                            inflater.inflate(R.layout.order_detail_attr, linear, false);
                    TextView tvKey = (TextView) view.findViewById(R.id.tv_attr_key);
                    TextView tvValue = (TextView) view.findViewById(R.id.tv_attr_value);
                    tvKey.setText(title);
                    tvValue.setText(content);
                    // Inserting at i puts the server rows at the top of linear in list order, e.g.
                    // three attributes take indices 0 to 2 and push every existing child down
                    // three places.
                    linear.addView(view, i);
                }
            }catch (Exception e){
                // 属性显示失败时忽略
            }
        }
    }
}
