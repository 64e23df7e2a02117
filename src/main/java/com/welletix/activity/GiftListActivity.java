/*
 * Shows a paged list of gifts, 20 per request, in a pull-to-refresh and load-more list with an
 * empty view. A refresh resets the page to 1 and requests it, and load-more increments the page
 * before requesting. Responses go to a static nested listener that holds the activity weakly. The
 * listener replaces the items on page 1, appends them on later pages, and on failure rolls the
 * page counter back so the same page is asked for again. The title's right view opens order
 * history.
 */
package com.welletix.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.daltevik.wentangdoctor.R;

import com.welletix.adapter.GiftListRecycleAdapter;
import com.welletix.common.model.Gift;
import com.welletix.common.model.GiftListResult;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.DoctorAPI;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class GiftListActivity extends BaseSetMainContentViewActivity implements YRecycleView.OnRefreshAndLoadMoreListener {

    /**
     * Passed to every gift-list request; its weak reference keeps a pending request from holding a
     * closed activity in memory.
     */
    GWResponseListenerImpl gwResponseListener;
    GiftListRecycleAdapter adapter;
    YRecycleView recycleView;
    private static final int COUNT=20;//每页礼品请求数
    /**
     * Last requested page; the listener reads it to choose replace or append and decrements it on
     * failure.
     */
    int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("礼品");
        setMainContentView(R.layout.activity_gift);
        getRightView("兑换记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GiftListActivity.this,OrderHistoryActivity.class);
                startActivity(intent);
            }
        });
        // initView must run first because initData uses the recycleView found there.
        initView();
        initData();
    }

    private void initData(){
        gwResponseListener =new GWResponseListenerImpl(this);
        adapter=new GiftListRecycleAdapter(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        // Page 1 is requested only from onRefresh, so the first data comes through the refresh
        // listener set in initView.
        recycleView.setRefreshing(true);
    }



    private void initView(){
        recycleView = (YRecycleView) findViewById(R.id.recyclerView);
        recycleView.setRefreshAndLoadMoreListener(this);
        View emptyView=findViewById(R.id.empty);
        recycleView.setEmptyView(emptyView);
    }


    @Override
    public void successResult(Serializable data, String apiName, int requestCode, int param) {
        super.successResult(data, apiName, requestCode, param);
    }

    @Override
    public void onRefresh() {
        page =1;
        DoctorAPI.getInstance().getGiftList(gwResponseListener,COUNT,page);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 1 this requests page 2; if that fails, errorResult sets page
        // back to 1.
        DoctorAPI.getInstance().getGiftList(gwResponseListener,COUNT,++page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-gift-list");
    }

    private static class GWResponseListenerImpl implements GWResponseListener {
        private WeakReference<GiftListActivity> activityWR;

        public GWResponseListenerImpl(GiftListActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable data, String apiName, int requestCode,
                                  int param) {
            // If the activity has already been collected, the response is dropped without touching
            // any view.
            if (null != activityWR && null != activityWR.get()) {
                GiftListActivity activity = activityWR.get();
                activity.hideLoadDialog();
                GiftListResult resultData = (GiftListResult) data;
                // 2000 is the only code treated as success; any other code goes through
                // errorResult.
                if (resultData.getCode() == 2000) {
                    List<Gift> list = resultData.getGiftList();

                    if (activity.page ==1) {
                        // A null list on page 1 leaves the old items shown, while an empty
                        // non-null list clears them.
                        if (list != null) {//否则，该页应当没有数据
                            activity.adapter.getGiftDatas().clear();
                            activity.adapter.getGiftDatas().addAll(list);
                        }
                    } else {
                        // A null or empty later page sets no-more-data and keeps the incremented
                        // page number.
                        if (list != null&&list.size()!=0) {
                            activity.recycleView.setloadMoreComplete();
                            activity.adapter.getGiftDatas().addAll(list);
                        }else{
                            activity.recycleView.setNoMoreData(true);
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    activity.recycleView.setReFreshComplete();
                } else {
                    // Routing through errorResult means a bad code on a later page also rolls the
                    // page back.
                    errorResult(data, apiName, requestCode, param);
                }
            }
        }

        @Override
        public void errorResult(Serializable data, String apiName, int requestCode,
                                int param) {
            if (null != activityWR && null != activityWR.get()) {
                GiftListActivity activity = activityWR.get();
                activity.hideLoadDialog();
                if (activity.page == 1) {
                    activity.recycleView.setReFreshComplete();
                } else {
                    // Undoes onLoadMore's increment: a failed page 3 sets page to 2, so the next
                    // load-more asks for 3 again.
                    activity.page--;
                    activity.recycleView.setloadMoreComplete();
                }
            }
        }
    }
}
