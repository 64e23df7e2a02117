/*
 * Abstract paged-list fragment that inflates a layout holding a SwipeRefreshLayout and a
 * RecyclerView, wires a subclass-supplied BaseQuickAdapter with an empty view and load-more, and
 * requests the first page right after creating the view unless mAutoLoadData is false. Subclasses
 * fetch data in getListData and must report back through onRequestCompleted or onRequestFail.
 * mCurrentPage decides whether a response replaces the list (page 1) or is appended, and it rises
 * by one after each successful response. Pull-to-refresh resets it to 1 and pauses load-more,
 * while load-more pauses pull-to-refresh until its response arrives, which keeps the two gestures
 * from overlapping.
 */
package com.welvedex.doctor.uiframework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.welletix.fragment.BaseFragment;
import com.welletix.model.BaseListResponse;
import com.welvedex.doctor.uiframework.R;

import java.util.List;

/**
 * 通用列表的抽象基础类
 */
public abstract class CommonListFragment<E, T extends BaseQuickAdapter> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnItemChildClickListener, OnLoadMoreListener {
    /**
     * 当前页码
     */
    public int mCurrentPage = 1;

    /**
     * 每页数据量设置
     */
    public int mPageSize = 20;

    /**
     * 默认emptyView
     */
    public int defaultEmptyViewId = R.layout.common_list_empty_view;

    /**
     * 页面布局，为0时使用默认布局
     */
    public int mLayoutId = 0;

    /**
     * 列表相关控件
     */
    public SwipeRefreshLayout mSrlRefresh;
    public RecyclerView mRvList;
    /**
     * Created by setRvAdapter in initView and null until onCreateView runs, so the refresh,
     * load-more and response handlers all depend on the view having been created.
     */
    public T mAdapter;
    public View mEmptyView;

    /**
     * 首次数据加载提示
     */
    private boolean mFirstLoadData = true;
    private ProgressBar mPbLoading;

    /**
     * 空列表提醒
     */
    public TextView mTvEmptyViewTips;
    public TextView mTvEmptyViewTipsPb;
    public ImageView mIvTips;

    /**
     * 创建视图后是否自动加载数据
     */
    public boolean mAutoLoadData = true;

    /**
     * 使用默认emptyview时，隐藏首次加载loading圈圈
     */
    private void firstLoadEnd() {
        // With the default empty layout, the first response (success or failure) swaps the loading
        // spinner and its text for the normal empty icon and tip; later responses skip the swap
        // because mFirstLoadData is then false.
        if (defaultEmptyViewId == R.layout.common_list_empty_view) {
            if (mFirstLoadData) {
                mPbLoading.setVisibility(View.GONE);
                mTvEmptyViewTipsPb.setVisibility(View.GONE);
                mTvEmptyViewTips.setVisibility(View.VISIBLE);
                mIvTips.setVisibility(View.VISIBLE);
            }
            mFirstLoadData = false;
        }
    }

    /**
     * 自定义emptyview时，需要override
     */
    protected View initEmptyView(int emptyViewLayoutId) {
        // Inflated with mRvList's parent for layout params but not attached, because the adapter
        // takes it as its empty view; only the default layout has its tip and loading views cached
        // in fields.
        if (emptyViewLayoutId == R.layout.common_list_empty_view) {
            View emptyView = LayoutInflater.from(mActivity).inflate(emptyViewLayoutId, (ViewGroup) mRvList.getParent(), false);
            mIvTips = emptyView.findViewById(R.id.ivEmpty);
            mTvEmptyViewTips = emptyView.findViewById(R.id.mTvTips);
            mTvEmptyViewTipsPb = emptyView.findViewById(R.id.mTvTips_pb);
            mPbLoading = emptyView.findViewById(R.id.pbLoading);
            return emptyView;
        } else
            //针对自定义emptyview 设置
            return LayoutInflater.from(mActivity).inflate(emptyViewLayoutId, (ViewGroup) mRvList.getParent(), false);
    }

    /**
     * Takes effect only if called before initView runs in onCreateView, since the empty view is
     * built once there; any other id also turns off firstLoadEnd's loading-view handling.
     */
    protected void setCustomEmptyViewLayoutId(int emptyViewLayoutId) {
        this.defaultEmptyViewId = emptyViewLayoutId;
    }

    protected void initView(View rootView) {
        // The layout, default or mLayoutId, must contain views with ids srl_refresh and rv_list,
        // or the calls below fail on null.
        mSrlRefresh = rootView.findViewById(R.id.srl_refresh);
        mRvList = rootView.findViewById(R.id.rv_list);
        mSrlRefresh.setOnRefreshListener(this);

        // Must follow the mRvList lookup because initEmptyView inflates against mRvList's parent.
        mEmptyView = initEmptyView(defaultEmptyViewId);

        mRvList.setLayoutManager(setRvLayoutManager());
        mAdapter = setRvAdapter();
        mAdapter.setEmptyView(mEmptyView);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Load-more is not triggered when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        mRvList.setAdapter(mAdapter);
    }

    /**
     * 设置RecyclerView的LayoutManager
     *
     * @return RecyclerView的LayoutManager
     */
    protected abstract RecyclerView.LayoutManager setRvLayoutManager();

    protected abstract T setRvAdapter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A mLayoutId of 0 selects the built-in list layout; set it before the view is created to
        // use another.
        View rootView = inflater.inflate(mLayoutId == 0 ? R.layout.fragment_common_list : mLayoutId, container, false);
        initView(rootView);
        // To defer loading, a subclass must clear mAutoLoadData before onCreateView and then call
        // getListData itself.
        if (mAutoLoadData) getListData();
        return rootView;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        onItemChildClickCallBack(adapter, view, position);

    }

    @Override
    public void onLoadMore() {
        // Swipe refresh stays disabled until the load-more response re-enables it in
        // onRequestCompleted or onRequestFail, so a refresh cannot reset mCurrentPage while a
        // later page is loading.
        mSrlRefresh.setEnabled(false);
        getListData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list; load-more is switched off
        // during the refresh and switched back on by the response handlers.
        mCurrentPage = 1;
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        getListData();
    }

    /**
     * 获取list区域数据
     */
    protected abstract void getListData();

    /**
     * 网络请求完成时的处理
     *
     * @param baseResponse 请求返回的{@link BaseListResponse}
     */
    protected void onRequestCompleted(BaseListResponse<E> baseResponse) {
        // Runs before the isAdded check, so the first-load views change even for a detached
        // fragment; everything else is ignored once the fragment is detached.
        firstLoadEnd();
        if (isAdded()) {
            if (baseResponse.isOk()) {
                List<E> result = baseResponse.getResult();
                // Page 1 (first load or refresh): with mPageSize 20, 20 items replace the list,
                // mCurrentPage becomes 2 and load-more stays open, while 12 items would end paging
                // at once. result must not be null, since its size is read.
                if (mCurrentPage == 1) {
                    mCurrentPage++;
                    mAdapter.setList(result);
                    mSrlRefresh.setRefreshing(false);
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    if (result.size() < mPageSize) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(false);
                    }
                    mRvList.scrollToPosition(0);
                    onRefreshSuccessfull();
                } else {
                    // Later page: on page 2 with mPageSize 20, 7 items are appended, mCurrentPage
                    // becomes 3 and loadMoreEnd stops paging; a full 20 calls loadMoreComplete so
                    // the next scroll asks for page 3.
                    mCurrentPage++;
                    mAdapter.addData(result);
                    mSrlRefresh.setEnabled(true);
                    if (result.size() < mPageSize) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    onLoadMoresuccessful();
                }
            } else {
                // mCurrentPage is left unchanged on failure, so the next request asks for the same
                // page again.
                if (mCurrentPage == 1) {
                    mSrlRefresh.setRefreshing(false);
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    onRefreshFail();
                } else {
                    mSrlRefresh.setRefreshing(false);
                    mSrlRefresh.setEnabled(true);
                    mAdapter.getLoadMoreModule().loadMoreFail();
                    onLoadMorefail();
                }
            }
        }

    }

    /**
     * Restores the same state as the failure branch of onRequestCompleted, but calls neither
     * onRefreshFail nor onLoadMorefail.
     */
    protected void onRequestFail() {
        firstLoadEnd();
        if (isAdded()){
            if (mCurrentPage == 1) {
                mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                mSrlRefresh.setRefreshing(false);
            } else {
                mSrlRefresh.setEnabled(true);
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    //region 供子类override的接口，可实现几个内部回调方法功能
    protected void onItemClickCallback(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClickCallBack(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Called only from the failure branch of onRequestCompleted, not from onRequestFail.
     */
    protected void onRefreshFail() {
    }

    /**
     * Called after a page-1 success, once the list is replaced and scrolled to the top.
     */
    protected void onRefreshSuccessfull() {
    }

    protected void onLoadMoresuccessful() {
    }

    protected void onLoadMorefail() {

    }
    //endregion

    //region emptyView提示文字，提示控件未初始化时忽略
    public void setmTvEmptyViewTips(String emptyViewTips) {
        // The tip view exists only after the default empty layout is inflated, so calls made
        // before onCreateView or with a custom empty layout are ignored.
        if (mTvEmptyViewTips != null) {
            mTvEmptyViewTips.setText(emptyViewTips);
        }

    }
    //endregion
}
