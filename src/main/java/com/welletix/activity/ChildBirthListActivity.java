/*
 * Shows a refreshable, pageable list whose data handling sits in ChildBirthListAdapter. onCreate
 * connects the YRecycleView to the adapter and to this activity as its refresh and load-more
 * listener, shows a loading dialog and calls create. Pull and scroll events are forwarded to the
 * adapter's refresh and loadmore. The adapter reports back through ListUIListenerImpl, which ends
 * the refresh or load-more spinners and handles the no-more-data code.
 */
package com.welletix.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.daltevik.wentangdoctor.R;

import com.welletix.adapter.ChildBirthListAdapter;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidget.listener.ListUIListener;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class ChildBirthListActivity extends BaseActivity implements YRecycleView.OnRefreshAndLoadMoreListener {

    private YRecycleView recyclerView;
    /**
     * This starts false. The callbacks unfreeze the list and reset it only when it is true.
     */
    private boolean isLayoutFrozen = false;
    private LinearLayoutManager linearLayoutManager;
    private ChildBirthListAdapter mChildBirthAdapter;
    /**
     * This is static, so it is shared across instances and outlives the activity. afterCreateUI
     * sets it to true, and nothing in this class sets it back.
     */
    public static boolean isNeedLoadMore = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childbirth_list);
        recyclerView = (YRecycleView) findViewById(R.id.recyclerView);
        // The adapter gets a listener that holds the activity only weakly, so a pending request
        // does not keep a closed page alive.
        mChildBirthAdapter = new ChildBirthListAdapter(ChildBirthListActivity.this,new ListUIListenerImpl(this));
        linearLayoutManager = new LinearLayoutManager(ChildBirthListActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshAndLoadMoreListener(this);
        recyclerView.setAdapter(mChildBirthAdapter);

        CustomToolbar toolbar = (CustomToolbar) findViewById(com.welletix.logininfo.R.id.toolbar);
        toolbar.setBackVisble(true,ChildBirthListActivity.this);
        // The dialog is shown before the first load. Of the callbacks here, only afterCreateUI
        // hides it.
        showLoadDialog();
        mChildBirthAdapter.create();
    }




    @Override
    public void onRefresh() {
        mChildBirthAdapter.refresh();
    }


    @Override
    public void onLoadMore() {
        mChildBirthAdapter.loadmore();
    }



    static class ListUIListenerImpl implements ListUIListener {
        private WeakReference<ChildBirthListActivity> fragmentWR;

        public ListUIListenerImpl(ChildBirthListActivity fragment){
            fragmentWR = new WeakReference<ChildBirthListActivity>(fragment);
        }
        @Override
        public void afterCreateUI(int ret) {
            if(fragmentWR==null || fragmentWR.get()==null)return;
            ChildBirthListActivity activity = fragmentWR.get();
            if (activity == null) return;
            // This is set before ret is examined, so it becomes true whatever the first load
            // returned.
            isNeedLoadMore = true;
            if (activity.isLayoutFrozen && activity.recyclerView != null) {
                activity.recyclerView.setLayoutFrozen(false);
                activity.isLayoutFrozen = false;
            }
            if (activity.recyclerView != null) {
                activity.recyclerView.setReFreshComplete();
            }

            // A ret of 1 on the first load marks the list as having no further pages, so load-more
            // is off from the start.
            if (ret == 1) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setNoMoreData(true);
                }
            }
            activity.hideLoadDialog();

        }

        @Override
        public void afterRefreshUI(int ret) {
            if(fragmentWR==null || fragmentWR.get()==null)return;
            ChildBirthListActivity activity = fragmentWR.get();
            if (activity == null) return;
            if (activity.isLayoutFrozen && activity.recyclerView != null) {
                activity.recyclerView.setLayoutFrozen(false);
                activity.isLayoutFrozen = false;
            }
            // This check always passes, because a null activity already returned above.
            if (activity != null) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setReFreshComplete();
                }
            }

        }

        @Override
        public void afterLoadmoreUI(int code) {
            if(fragmentWR==null || fragmentWR.get()==null)return;
            ChildBirthListActivity activity = fragmentWR.get();
            if (activity == null) return;
            // Codes 0 and -3 both just end the load-more spinner, and code 1 switches to no more
            // data. Any other code leaves the spinner running.
            if (code == 0) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setloadMoreComplete();
                }
            } else if (code == 1) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setNoMoreData(true);
                }
            } else if (code == -3) {
                if (activity.recyclerView != null) {
                    activity.recyclerView.setloadMoreComplete();
                }
            }
        }
    }
}
