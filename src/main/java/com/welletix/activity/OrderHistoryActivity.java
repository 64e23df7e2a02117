/*
 * Shows a paged list of gift orders fetched from the "order-list" gateway endpoint, with
 * pull-to-refresh, load-more and a tap-through to an order detail screen. The inner OrderAdapter
 * is the list adapter and every listener at once: it holds the rows, starts requests through
 * getData and fills each row from an Order. Each request gets its own GWResponseListenerImpl,
 * which remembers the cursor the request was sent with. On a reply it either replaces or extends
 * the adapter's list, then releases the loading flag, the refresh spinner and the footer loading
 * state. The first page is requested as soon as onCreate builds the adapter.
 */
package com.welletix.activity;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.NetworkActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.common.model.Order;
import com.welletix.common.model.OrderListResult;
import com.welletix.common.util.TimeUtil;
import com.welletix.common.widget.OldMyListView;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHistoryActivity extends BaseSetMainContentViewActivity {

    /**
     * Filled in onCreate and read directly by GWResponseListenerImpl, which stops this spinner
     * after every reply.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    OldMyListView listView;
    /**
     * Shown only when a first-page reply comes back empty, and hidden again when a first-page
     * reply has rows.
     */
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("兑换记录");
        setMainContentView(R.layout.activity_order_history);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(com.welletix.logininfo.R.color.holo_blue_bright,
                com.welletix.logininfo.R.color.holo_green_light,
                com.welletix.logininfo.R.color.holo_orange_light,
                com.welletix.logininfo.R.color.holo_red_light);

        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.empty);

        // Constructing the adapter already sends the first-page request, before any refresh or
        // load callback fires.
        OrderAdapter thisAdapter = new OrderAdapter();
        listView.setAdapter(thisAdapter);
        listView.setOnItemClickListener(thisAdapter);
        listView.setOnLoadListener(thisAdapter);

        swipeRefreshLayout.setOnRefreshListener(thisAdapter);
        // Shows the spinner for that initial request. Setting it from code does not call
        // onRefresh, so no second request starts.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-change-record");
    }

    class OrderAdapter extends BaseAdapter implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OldMyListView.OnLoadListener {

        /**
         * Page size sent as "count"; a reply with fewer orders than this is treated as the last
         * page.
         */
        public static final int COUNT = 10;
        /**
         * Replaced by a new list on a first-page reply and appended to on later pages; the
         * response listener writes it directly.
         */
        List<Order> list = new ArrayList<>();
        private boolean isLoadingData = false;

        public OrderAdapter() {
            getData(-1);
        }

        /**
         * A baseId of -1 asks for the first page and sends no "orderId". A non-negative id, which
         * onLoad takes from the last row, is sent as "orderId" to pick the next page.
         */
        private void getData(final long baseId) {

            // Blocks overlapping requests, for example a pull-to-refresh during a load-more. The
            // flag is cleared in successResult and errorResult.
            if (isLoadingData) {
                return;
            }

            isLoadingData = true;

            Map<String, Object> map = new HashMap();
            map.put("count", COUNT);
            if (baseId >= 0) {
                map.put("orderId", baseId);
            }

            // The listener keeps baseId so the reply knows whether to replace or extend the list.
            GWResponseListenerImpl listener = new GWResponseListenerImpl(OrderHistoryActivity.this, this, baseId);

            GWRequestModel model = new GWRequestModel();
            model.setResponseListener(listener);
            model.setMethodType(HttpMethodType.POST);
            model.setAction("order-list");
            model.setApiPath("api/orders/1.0/dt_order_list");
            model.settClass(OrderListResult.class);
            model.setBodyMap(map);
            NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so rows are told apart by position; onItemClick uses the
            // position.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Order item = list.get(i);

            ViewHolder holder;
            // A new row inflates the layout and caches its views in a ViewHolder stored as the
            // tag; a recycled row reads them back from the tag.
            if (view == null) {
                view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.item_list_order, viewGroup, false);
                holder = new ViewHolder();
                holder.giftImage = view.findViewById(R.id.giftImage);
                holder.giftName = view.findViewById(R.id.giftName);
                holder.giftCount = view.findViewById(R.id.giftCount);
                holder.createTime = view.findViewById(R.id.createTime);
                holder.status = view.findViewById(R.id.status);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            OpenActionUtil.loadImage(OrderHistoryActivity.this, "http://static-image.example" + item.getGift().getPicurl(), holder.giftImage, com.welletix.logininfo.R.drawable.default_small);

            holder.giftName.setText(item.getGift().getName());

            holder.giftCount.setText("数量   X" + item.getGiftnum());

            // The created time is multiplied by 1000, so it is treated as seconds and handed to
            // the formatter as milliseconds; only the date is shown.
            holder.createTime.setText(TimeUtil.getFormatTime(item.getCreatedtime() * 1000L, "yyyy-MM-dd"));

            // Status 1, 0 and 2 each get a fixed label; any other value leaves the text as it was.
            if (item.getStatus() == 1) {
                holder.status.setText("已发货");
            } else if (item.getStatus() == 0) {
                holder.status.setText("未发货");
            } else if (item.getStatus() == 2) {
                holder.status.setText("已取消");
            }

            return view;
        }

        @Override
        public void onRefresh() {
            // A pull-to-refresh asks for the first page again, and its reply discards the current
            // rows.
            getData(-1);
        }

        @Override
        public void onLoad() {
            // With no rows there is no cursor, so a load-more before the first page arrives is
            // ignored. Otherwise the last row's id becomes baseId.
            if (list.size() > 0) {
                getData(list.get(list.size() - 1).getId());
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Picks the Order by the tapped position and hands the whole object to the detail
            // screen as the "order" extra.
            Order item = list.get(i);
            Intent intent = new Intent(OrderHistoryActivity.this, OrderDetailNewActivity.class);
            intent.putExtra("order", item);
            startActivity(intent);
        }

        class ViewHolder {
            ImageView giftImage;
            TextView giftName;
            TextView giftCount;
            TextView createTime;
            TextView status;
        }
    }

    /**
     * Static and holding weak references, so a late reply does not keep the activity or adapter
     * alive. If either has been collected, the reply is dropped without touching any state.
     */
    private static class GWResponseListenerImpl implements GWResponseListener {

        WeakReference<OrderHistoryActivity> activityWR;
        WeakReference<OrderAdapter> adapterWR;

        long baseId;

        public GWResponseListenerImpl(OrderHistoryActivity activity, OrderAdapter adapter, long baseId) {
            activityWR = new WeakReference<>(activity);
            adapterWR = new WeakReference<>(adapter);
            this.baseId = baseId;
        }

        @Override
        public void successResult(Serializable s, String s1, int i, int i1) {
            OrderHistoryActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            OrderAdapter adapter = adapterWR.get();
            if (adapter == null) {
                return;
            }

            // The cast relies on the request model naming OrderListResult as the response class.
            // Only code 2000 changes the list; any other code goes straight to the reset steps
            // below.
            OrderListResult backValue = (OrderListResult) s;
            if (backValue.getCode() == 2000) {
                List<Order> list = backValue.getOrderList();
                if (list == null || list.isEmpty()) {
                    // An empty first page clears the rows and shows the empty view. An empty later
                    // page stops further load-more with a no-more-data footer.
                    if (baseId == -1) {
                        adapter.list.clear();
                        adapter.notifyDataSetChanged();
                        activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        activity.listView.forbidLoad("没有更多数据了", true);
                    }
                } else {
                    // A first page with rows starts from a fresh list and re-enables the load-more
                    // that an earlier last page may have forbidden. It also hides the empty view.
                    if (baseId < 0) {
                        adapter.list = new ArrayList<>();
                        activity.listView.resumeLoad();
                        activity.emptyView.setVisibility(View.GONE);
                    }
                    adapter.list.addAll(backValue.getOrderList());
                    adapter.notifyDataSetChanged();

                    // A short page ends paging. With COUNT 10, a reply of 7 orders forbids further
                    // loads, while a reply of exactly 10 allows one more request, which may then
                    // return empty.
                    if (list.size() < OrderAdapter.COUNT) {
                        activity.listView.forbidLoad("没有更多数据了", true);
                    }
                }
            }

            // Runs for every delivered reply, whatever its code. It releases the spinner, the
            // footer and the isLoadingData flag that getData checks.
            activity.swipeRefreshLayout.setRefreshing(false);
            adapter.isLoadingData = false;
            activity.listView.endLoad();
        }

        @Override
        public void errorResult(Serializable serializable, String s, int i, int i1) {
            OrderHistoryActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }

            OrderAdapter adapter = adapterWR.get();
            if (adapter == null) {
                return;
            }

            // An error leaves the rows untouched and only releases the same loading state, so the
            // user can retry by pulling or scrolling.
            activity.swipeRefreshLayout.setRefreshing(false);
            adapter.isLoadingData = false;
            activity.listView.endLoad();
        }
    }
}
