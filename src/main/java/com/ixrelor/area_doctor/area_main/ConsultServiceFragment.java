/*
 * Shows a doctor's income for one month as a total plus a paged list of entries, with a month
 * picker that changes which month is shown. initView wires the views, adapter, picker and
 * listeners; initData then sets the month key to the current month and puts the list into its
 * refreshing state. onRefresh and onLoadMore request a page for currentDate through
 * MedicalApiManager, with this fragment as the listener. successResult and errorResult update the
 * shared page counter, the datas list read by the adapter, the total text and the empty view.
 * Choosing a month in the picker rewrites currentDate and starts a refresh again.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.bean.MyIncomeResult;
import com.welletix.common.util.IntentUtil;
import com.welletix.fragment.BaseTopFragment;
import com.welletix.jkysbase.TimeUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.widget.wheel.YMDHSelectTimeView;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 医生收入
 */
public class ConsultServiceFragment extends BaseTopFragment implements View.OnClickListener, GWResponseListener, YRecycleView.OnRefreshAndLoadMoreListener {
    private MyIncomeAdapter adapter;
    private TextView tv_date;
    private ImageView arrow;
    private TextView tv_income;
    private YRecycleView recycleView;
    /**
     * 1-based page number of the income list: onRefresh sets it to 1, onLoadMore raises it, and
     * errorResult lowers it after a failed load-more.
     */
    private int page = 1;//初始页码
    private View emptyView;

    private YMDHSelectTimeView selectTimeView;//选择时间的控件
    /**
     * Month key in yyyyMM form, sent with every income request; initData and onButtonOk write it,
     * and onClick reads it to preset the picker.
     */
    private String currentDate;//当前选择的date

    /**
     * Rows the adapter draws: page 1 replaces the whole list, later pages append to it; it becomes
     * null when page 1 has no detail list, which getItemCount counts as zero rows.
     */
    private List<MyIncomeResult.IncomeDetailEntity> datas = new ArrayList<>();
    /**
     * Always prints two decimals, e.g. 12345 / 100f formats as "123.45".
     */
    private DecimalFormat   df   = new DecimalFormat("0.00");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_consult_service, container, false);
        initView(contentView);
        initData();
        return contentView;
    }

    /**
     * Builds the fragment with an empty argument Bundle; no arguments are read back here.
     */
    public static ConsultServiceFragment newInstance() {
        ConsultServiceFragment fragment = new ConsultServiceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Handles only MyIncomeResult responses. Page 1 sets the total and replaces the rows; later
     * pages either append rows or mark the end of the data. The adapter is redrawn and the refresh
     * spinner is stopped in both cases.
     */
    @Override
    public void successResult(Serializable object, String sAction, int nRequestID, int tag) {
        if (object instanceof MyIncomeResult) {
            MyIncomeResult result = (MyIncomeResult) object;
            List<MyIncomeResult.IncomeDetailEntity> incomeDetail = result.getIncomeDetail();
            if (page == 1) {
                // The total is divided by 100 before formatting, e.g. a total of 250 shows as
                // "2.50".
                String s = df.format(result.getTotal() / 100f);
                tv_income.setText( "" + s);
                // The response list itself becomes the adapter's data, so the emptiness check
                // below runs on the new rows.
                datas = incomeDetail;
                if (datas == null || datas.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // An empty later page stops further load-more calls. In that case the rows stay
                // unchanged and the load-more state is not reset here.
                if (incomeDetail == null || incomeDetail.size() == 0) {
                    recycleView.setNoMoreData(true);
                } else {
                    recycleView.setloadMoreComplete();
                    datas.addAll(incomeDetail);
                }
            }
            adapter.notifyDataSetChanged();
            recycleView.setReFreshComplete();
        }
    }

    /**
     * On page 1 only the refresh spinner stops and the old rows stay. On a later page the counter
     * is stepped back so the next load-more asks for the same page again, e.g. a failed page 3
     * leaves page at 2 and the retry requests 3.
     */
    @Override
    public void errorResult(Serializable object, String sAction, int nRequestID, int tag) {
        if (page == 1) {
            recycleView.setReFreshComplete();
        } else {
            page--;
            recycleView.setloadMoreComplete();
        }
    }

    /**
     * Must run after initView, because it writes to tv_date and recycleView.
     */
    private void initData() {
        //默认查询当前日历的收入
        long millis = new Date().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        // yyyyMM key for the request, e.g. four year digits followed by two month digits.
        currentDate = sdf.format(millis);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        tv_date.setText(sdf2.format(millis));

        // Puts the list into its refreshing state. The request itself is sent by onRefresh, the
        // listener registered in initView.
        recycleView.setRefreshing(true);

    }

    /**
     * Finds the views, attaches the adapter, the empty view, the refresh/load-more listener and
     * the header. It then builds the month picker, starting from today in yyyy-MM-dd form, and
     * wires its buttons and dismissal so isExpand and the arrow go back to the closed state.
     */
    private void initView(View contentView) {
        tv_date = (TextView) contentView.findViewById(R.id.tv_date);
        arrow = (ImageView) contentView.findViewById(R.id.arrow);
        tv_income = (TextView) contentView.findViewById(R.id.tv_income);
        recycleView = (YRecycleView) contentView.findViewById(R.id.recycleView);
        //初始化recycleView
        recycleView.setLayoutManager(new LinearLayoutManager(this.mActivity.getApplication()));
        adapter = new MyIncomeAdapter(this.mActivity.getApplicationContext());
        recycleView.setAdapter(adapter);

        initEmptyView(contentView);

        recycleView.setRefreshAndLoadMoreListener(this);

        //添加头view
        initHeadView();

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = format.format(TimeUtil.getCurrentTime());
        selectTimeView = new YMDHSelectTimeView(this.mActivity.getApplication(), today);
        selectTimeView.setTimePickState(2);
        selectTimeView.setOnTimeGotListener(new YMDHSelectTimeView.OnTimeGotListener() {
            @Override
            public void OnTimeGot(String time) {
            }
        });

        //设置点击事件来查询数据
        selectTimeView.setButtonListener(new YMDHSelectTimeView.ButtonClickListener() {
            // Takes the picker's yyyy-MM-dd string and keeps only its year and month parts as the
            // new key and label, then refreshes. With fewer than two parts, the key and label stay
            // as they were, but the picker state is still reset.
            @Override
            public void onButtonOk() {
                String today = selectTimeView.getToday();
                String[] split = today.split("-");
                if (split.length >= 2) {
                    // Joining the first two parts gives the yyyyMM form initData also produces, so
                    // both paths send the same key format.
                    currentDate = split[0] + split[1];
                    tv_date.setText(split[0] + "年" + split[1] + "月");
                    recycleView.setRefreshing(true);
                }
                // Same reset as onButtonCancel and onDismiss, so the next tap on pickTime_ll can
                // open the picker again.
                isExpand = false;
                arrow.setImageResource(R.drawable.expand_down);
            }

            @Override
            public void onButtonCancel() {
                isExpand = false;
                arrow.setImageResource(R.drawable.expand_down);
            }
        });
        // The back key closes the picker without either button.
        selectTimeView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isExpand = false;
                arrow.setImageResource(R.drawable.expand_down);
            }
        });
        contentView.findViewById(R.id.pickTime_ll).setOnClickListener(this);
    }

    /**
     * Set when the picker opens and cleared when it closes. While it is true, a tap on pickTime_ll
     * is ignored.
     */
    boolean isExpand = false;//标志此view是否被展开

    /**
     * Opens the month picker once per open cycle and flips the arrow upward. The picker is shown
     * before its time is preset.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pickTime_ll: {
                if (isExpand) {
                    return;
                }
                arrow.setImageResource(R.drawable.expand_up);
                selectTimeView.show(view);
                isExpand = true;
                // Turns the yyyyMM key back into yyyy-MM-01: the first four characters, a dash,
                // the rest of the key, and a fixed first day. A key of four characters or fewer
                // skips the preset.
                if (currentDate.length() > 4) {
                    String day = currentDate.substring(0, 4) + "-" + currentDate.substring(4, currentDate.length()) + "-01";
                    selectTimeView.setTime2View(day, false, true);
                }
                break;
            }
        }

    }

    /**
     * Finds the empty view that successResult shows or hides, and gives it a fully transparent
     * background (alpha 0), its message and its icon.
     */
    private void initEmptyView(View contentView) {
        //设置空数据的view
        emptyView = contentView.findViewById(R.id.ges_empty_view);
        emptyView.setBackgroundColor(0x00ffffff);

        TextView emptyContent = (TextView) contentView.findViewById(R.id.empty_content);
        emptyContent.setText("暂无收入记录");

        ImageView emptyImage = (ImageView) contentView.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.no_search_result_icon);
    }

    private void initHeadView() {
        // Inflated with the list as parent but not attached to it, so the layout params come from
        // the list; addHeadView then adds the view.
        View inflate = LayoutInflater.from(this.mActivity.getApplicationContext()).inflate(R.layout.my_income_headview, recycleView, false);
        recycleView.addHeadView(inflate);

    }

    /**
     * Always restarts from page 1 for the current month; successResult then replaces the rows
     * instead of appending.
     */
    @Override
    public void onRefresh() {
        page = 1;
        MedicalApiManager.getInstance().queryDoctorIncome(this, currentDate, page);
    }

    /**
     * Raises the page before sending, so a later errorResult can undo the step.
     */
    @Override
    public void onLoadMore() {
        page++;
        MedicalApiManager.getInstance().queryDoctorIncome(this, currentDate, page);

    }

    /**
     * Draws the rows in datas, the fragment's field, so a replaced or extended list shows after
     * notifyDataSetChanged.
     */
    class MyIncomeAdapter extends RecyclerView.Adapter {
        private Context context;

        MyIncomeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.my_income_item, parent, false));
        }

        /**
         * Zero or positive prices are drawn as income with a "+" sign and the " 收入" suffix.
         * Negative prices are drawn as refunds, where DecimalFormat already prints the minus sign,
         * e.g. -500 gives "-5.00". Empty time or title values fall back to fixed placeholder
         * texts.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VH) {
                VH myHolder = (VH) holder;
                // Rows are read straight from datas by adapter position; a null entry leaves the
                // recycled views with their old content.
                final MyIncomeResult.IncomeDetailEntity entity = datas.get(position);
                if (entity != null) {
                    if (entity.getPrice() >= 0) {
                        myHolder.img.setImageResource(R.drawable.icon_income_add);
                        myHolder.price.setText("+" +
                                df.format(entity.getPrice()  / 100f));
                        myHolder.price.setTextColor(0xfffc6449);
                        myHolder.time.setText((TextUtils.isEmpty(entity.getTime()) ? "无记录时间" : entity.getTime()) + " 收入");
                    } else {
                        myHolder.img.setImageResource(R.drawable.icon_income_reduce);
                        myHolder.price.setText("" + df.format(entity.getPrice()/100f));
                        myHolder.price.setTextColor(0xff333333);
                        myHolder.time.setText((TextUtils.isEmpty(entity.getTime()) ? "无记录时间" : entity.getTime()) + " 退款");
                    }
                    myHolder.title.setText(TextUtils.isEmpty(entity.getTitle()) ? "无记录标题" : entity.getTitle());

                }

                // The click opens the public-web page for the entry's order, passing the entry's
                // id, doctor id and patient id as query parameters.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startIntent("page-public-web", ConsultServiceFragment.this.mActivity, "https://static.consult.example/collection/zixundingdan/detail.html?order_id=" + entity.getId() + "&doctor_id=" + entity.getDoctorId()
                                + "&uid=" + entity.getPatientId());
                    }
                });
            }

        }

        /**
         * A null list counts as zero rows, which covers the case of a page-1 response without
         * details.
         */
        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Looks up the row's four child views once, so onBindViewHolder only sets their values.
         */
        class VH extends RecyclerView.ViewHolder {
            private View    itemView;
            private ImageView img;
            private TextView  title;
            private TextView  price;
            private TextView  time;

            public VH(View itemView) {
                super(itemView);
                this.itemView = itemView;
                img = (ImageView) itemView.findViewById(R.id.img);
                title = (TextView) itemView.findViewById(R.id.title);
                price = (TextView) itemView.findViewById(R.id.price);
                time = (TextView) itemView.findViewById(R.id.time);
            }
        }
    }
}
