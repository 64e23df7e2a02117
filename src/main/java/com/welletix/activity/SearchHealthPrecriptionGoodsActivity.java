/*
 * Lets the user search mall commodities for a health prescription and pick one, which is posted on
 * the EventBus before the screen closes. Typing in the search box is debounced and sent as an
 * association search whose results fill the suggestion list. Pressing enter or done, tapping a
 * suggestion, pull-to-refresh or load-more instead run a full search into the paged main list.
 * Every request goes through MedicalApiManager with a newly created MedicalLis stored in lis, and
 * a response is applied only by the listener that is still in lis. pageNo, keyWord and
 * isAssociationSearch are shared between the triggers and that listener, so each trigger sets them
 * before sending its request.
 */
package com.welletix.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welletix.action.OpenActionUtil;
import com.welletix.bean.IntentSearchData;
import com.welletix.bean.SearchCommodityData;
import com.welletix.bean.SearchCommodityListData;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.bassclass.BaseTopActivity;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.albebex.manager.MedicalApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class SearchHealthPrecriptionGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which an IntentSearchData may be passed; initData reads the starting
     * keyword, category ids and already chosen item ids from it.
     */
    public static final String INTENT_KEY = "SEARCH_COMMODITY_KEY";

    private EditText search_commodity_edt;
    private TextView search_commodity_cancel_tv;
    private YRecycleView search_commodity_recycleView;
    private SearchCommodityAdapter adapter;
    /**
     * Rows of the main result list; a page 1 response replaces its contents and later pages append
     * to it.
     */
    private LinkedList<SearchCommodityData> datas = new LinkedList<SearchCommodityData>();
    /**
     * Rows of the suggestion list; a non-null response list replaces this field's object outright
     * rather than being copied into it.
     */
    private LinkedList<SearchCommodityData> datasLike = new LinkedList<SearchCommodityData>();

    private YRecycleView search_commodity_recycleViewLike;
    private SearchCommodityAdapterLike adapterLike;
    private View clear_btn;

    private String keyWord;
    /**
     * Page size sent with every search request, suggestion searches included.
     */
    private static final int PAGESIZE = 30;
    private Long categoryId;
    private Long drugCategoryId;
    /**
     * 已经选择外品药组合内的商品id
     */
    private LinkedList<Long> drugIds = new LinkedList<>();
    /**
     * Listener of the most recent request; a response reaching any other MedicalLis is dropped, so
     * each trigger assigns a new instance here inside the same call that sends its request.
     */
    private MedicalLis lis;
    /**
     * 1-based page of the main list; text and editor searches and refresh reset it to 1, load-more
     * increments it, and a failed later page decrements it again.
     */
    private int pageNo = 1;
    LoadMoreRefreshLis loadMoreRefreshLis;
    /**
     * 是否是联想搜索
     */
    private boolean isAssociationSearch = false;
    /**
     * Formats prices with two decimals; the adapter divides realPrice by 100 first, so 1999 is
     * shown as ¥19.99.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private View emptyView;
    /**
     * Set just before the editor text is replaced in code, so the next debounced text event is
     * swallowed instead of starting an association search.
     */
    private boolean forceSetValue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initEvent use the views it finds.
        // RxBinding's textChanges emits the current text on subscribe, so the keyword set in
        // initData starts the first search 400 ms after initEvent subscribes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_health_prescription_goods_layout);
        LogController.insertLog("page-ethicals-list");
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        lis = new MedicalLis(this);
        adapter = new SearchCommodityAdapter();
        search_commodity_recycleView.setLayoutManager(new LinearLayoutManager(this));
        search_commodity_recycleView.setAdapter(adapter);
        adapterLike = new SearchCommodityAdapterLike();
        search_commodity_recycleViewLike.setLayoutManager(new LinearLayoutManager(this));
        search_commodity_recycleViewLike.setAdapter(adapterLike);
        search_commodity_recycleViewLike.setLoadMoreEnabled(false);
        // The extra is optional; without it keyWord, categoryId and drugCategoryId stay null and
        // drugIds keeps its initial empty list.
        Serializable intentData = getIntent().getSerializableExtra(INTENT_KEY);
        if (intentData != null && intentData instanceof IntentSearchData) {
            IntentSearchData intentSearchData = (IntentSearchData) intentData;
            keyWord = intentSearchData.getKeyWord();

            IntentSearchData.SearchCategory searchCategory = intentSearchData.getSearchCategory();
            if (searchCategory != null) {
                categoryId = searchCategory.getCategoryId();
            }
            drugCategoryId = intentSearchData.getDrugCategoryId();
            drugIds = intentSearchData.getDrugIds();
        }
        // Shows the refresh indicator for the first load; setReFreshComplete in MedicalLis ends it
        // when a main-list response arrives.
        search_commodity_recycleView.setRefreshing(true);
        if (!TextUtils.isEmpty(keyWord)) {
            search_commodity_edt.setText(keyWord);
        }
        // Adds the ids from the "lists" extra to drugIds, which is the intent's list if one was
        // passed, so ids from both sources count as already chosen.
        drugIds.addAll((HashSet<Long>)getIntent().getSerializableExtra("lists"));
    }

    private void initEvent() {
        search_commodity_cancel_tv.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
        // The 400 ms debounce on the main thread means only text left unchanged that long is
        // searched; typing "abc" quickly sends one request for "abc". The subscription is handed
        // to addUIRequestDispose.
        addUIRequestDispose(RxTextView.textChanges(search_commodity_edt)
                .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CharSequence>() {
                    @Override
                    public void onNext(CharSequence s) {
                        // Consumes the single event caused by a suggestion tap setting the text,
                        // so the full search started by that tap is not replaced by an association
                        // search.
                        if (forceSetValue) {
                            forceSetValue = false;
                            return;
                        }
                        Log.d("ZernSearch", "-s-" + s);
                        pageNo = 1;
                        // Empty text hides the clear button and runs a full main-list search with
                        // an empty keyword; any other text runs an association search for the
                        // suggestion list.
                        if (TextUtils.isEmpty(s)) {
                            clear_btn.setVisibility(View.GONE);
                            isAssociationSearch = false;
                        } else {
                            clear_btn.setVisibility(View.VISIBLE);
                            isAssociationSearch = true;
                        }
                        keyWord = s.toString();
                        MedicalApiManager.getInstance().searchCommodityForHealthPrescriptionWithKeyWord(lis = new MedicalLis(SearchHealthPrecriptionGoodsActivity.this), s.toString(), categoryId, drugCategoryId, pageNo, PAGESIZE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

        search_commodity_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Send, done or an Enter key-down runs a full search of the typed text into the
                // main list; returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    pageNo = 1;
                    isAssociationSearch = false;
                    keyWord = search_commodity_edt.getText().toString();
                    MedicalApiManager.getInstance().searchCommodityForHealthPrescriptionWithKeyWord(lis = new MedicalLis(SearchHealthPrecriptionGoodsActivity.this), keyWord, categoryId, drugCategoryId, pageNo, PAGESIZE);
                    LogController.insertLog("event-click-ethicals-search");
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The clear button only empties the editor; that text change then runs the empty-keyword
        // search through the debounced subscription.
        switch (v.getId()) {
            case R.id.search_commodity_cancel_tv:
                finish();
                break;
            case R.id.clear_btn:
                search_commodity_edt.setText("");
                break;
        }
    }

    private void initView() {
        clear_btn = findViewById(R.id.clear_btn);
        search_commodity_edt = (EditText) findViewById(R.id.search_commodity_edt);
        search_commodity_cancel_tv = (TextView) findViewById(R.id.search_commodity_cancel_tv);
        search_commodity_recycleView = (YRecycleView) findViewById(R.id.search_commodity_recycleView);
        search_commodity_recycleViewLike = (YRecycleView) findViewById(R.id.search_commodity_recycleViewLike);
        loadMoreRefreshLis = new LoadMoreRefreshLis(this);
        // Pull-to-refresh and load-more on the main list go to LoadMoreRefreshLis; the suggestion
        // list has refresh disabled here and load-more disabled in initData.
        search_commodity_recycleView.setRefreshAndLoadMoreListener(loadMoreRefreshLis);
        search_commodity_recycleViewLike.setReFreshEnabled(false);
        emptyView = findViewById(R.id.online_empty_view);
    }

    /**
     * Finds the row from the view's Integer tag and does nothing when the tag is missing or not an
     * Integer. An item whose id is already in drugIds only shows a toast; any other item is posted
     * on the EventBus and the screen closes.
     */
    private void chooseDrug(View view, LinkedList<SearchCommodityData> datas) {
        if (view.getTag() == null || !(view.getTag() instanceof Integer)) {
            return;
        }
        int location = (Integer) view.getTag();
        SearchCommodityData searchData = datas.get(location);
        long itemIdSelect = searchData.getItemId();
        if (drugIds != null && drugIds.contains(itemIdSelect)) {
            ZernToast.showToastForTime(getTopActivity().getApplicationContext(), "您已经选择了该商品，请不要重复选择", Gravity.CENTER, 0, 0, 1500);
        } else {
            EventBus.getDefault().post(searchData);
            finish();
        }
    }


    /**
     * Caches the views of one main-list row inflated from item_select_goods.
     */
    static class VHSearchHolder extends RecyclerView.ViewHolder {

        public VHSearchHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_name = (TextView) itemView.findViewById(R.id.tv_title);
            item_choose_medication = (TextView) itemView.findViewById(R.id.item_choose_medication);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
        }

        private View rootView;
        private ImageView item_img;
        private TextView item_choose_medication;
        private TextView item_desc;
        private TextView item_name;
        private TextView item_price;
        private TextView item_stock;

    }


    /**
     * Caches the views of one suggestion row.
     */
    static class VHSearchHolderLike extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView item_like_desc;
        private TextView item_like_name;
        private TextView item_like_price;
        private TextView item_like_stock;

        public VHSearchHolderLike(View itemView) {
            super(itemView);
            rootView = itemView;
            item_like_name = (TextView) itemView.findViewById(R.id.item_like_name);
            item_like_price = (TextView) itemView.findViewById(R.id.item_like_price);
            item_like_desc = (TextView) itemView.findViewById(R.id.item_like_desc);
            item_like_stock = (TextView) itemView.findViewById(R.id.item_like_stock);
        }
    }


    // ======================搜索自适应列表======================
    class SearchCommodityAdapterLike extends RecyclerView.Adapter implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolderLike(LayoutInflater.from(context).inflate(R.layout.item_healthprescription_search_commodity_like_layout, parent, false));
        }

        /**
         * Binds only the name, with keyWord highlighted by getHighLightSp, and stores the position
         * as the root's tag so onClick can find the item.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchCommodityData searchData = datasLike.get(position);
            VHSearchHolderLike vhSearchHolder = (VHSearchHolderLike) holder;
            String showName = searchData.getShowName();
            vhSearchHolder.item_like_name.setText(SearchCommodityData.getHighLightSp(showName, keyWord));
            vhSearchHolder.rootView.setTag(position);
            vhSearchHolder.rootView.setOnClickListener(this);

        }

        @Override
        public int getItemCount() {
            return datasLike.size();
        }

        /**
         * A tap on a suggestion root puts the item's name in the editor and runs a full search for
         * that name into the main list. forceSetValue is set before setText so the debounced
         * observer skips the resulting text event.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_like_root:
                    if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                        return;
                    }
                    Integer location = (Integer) v.getTag();
                    SearchCommodityData searchData = datasLike.get(location);
                    long itemId = searchData.getItemId();
                    forceSetValue = true;
                    search_commodity_edt.setText(searchData.getShowName());
                    isAssociationSearch = false;
                    keyWord = search_commodity_edt.getText().toString();
                    MedicalApiManager.getInstance().searchCommodityForHealthPrescriptionWithKeyWord(lis = new MedicalLis(SearchHealthPrecriptionGoodsActivity.this), keyWord, categoryId, drugCategoryId, pageNo, PAGESIZE);
                    LogController.insertLog("event-click-ethicals-search");
                    break;
            }
        }
    }


    // ======================外品药added list adapter======================
    class SearchCommodityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolder(LayoutInflater.from(context).inflate(R.layout.item_select_goods, parent, false));
        }

        /**
         * The choose button's listener checks the captured item id itself: an id already in
         * drugIds only shows a toast, otherwise the item is posted on the EventBus and the
         * activity finishes.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SearchCommodityData searchData = datas.get(position);
            VHSearchHolder vhSearchHolder = (VHSearchHolder) holder;
            vhSearchHolder.item_name.setText(searchData.getShowName());
            // Float division by 100 before formatting, e.g. a realPrice of 1234 shows ¥12.34.
            vhSearchHolder.item_price.setText("¥" + df.format(searchData.getRealPrice() / 100f));
            final long itemId = searchData.getItemId();
            OpenActionUtil.loadImage(SearchHealthPrecriptionGoodsActivity.this, searchData.getMainImg(), vhSearchHolder.item_img, R.drawable.app_defalut_new);

            vhSearchHolder.item_choose_medication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drugIds != null && drugIds.contains(itemId)) {
                        ZernToast.showToastForTime(BaseTopActivity.getTopActivity().getApplicationContext(), "您已经选择了该商品，请不要重复选择", Gravity.CENTER, 0, 0, 1500);
                    } else {
                        EventBus.getDefault().post(searchData);
                        finish();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Both the choose button id and the row root id resolve the item through chooseDrug and
         * the view's Integer tag.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_choose_medication:
                    chooseDrug(v, datas);
                    break;
                case R.id.item_root:
                    chooseDrug(v, datas);
                    break;
            }
        }
    }


    /**
     * Receives search responses and holds the activity weakly, so a pending request does not keep
     * a closed screen alive; once the activity is gone a response is ignored.
     */
    static class MedicalLis implements GWResponseListener {
        private WeakReference<SearchHealthPrecriptionGoodsActivity> wr;

        public MedicalLis(SearchHealthPrecriptionGoodsActivity activity) {
            wr = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable response, String path, int method, int responseCode) {
            if (wr == null || wr.get() == null) {
                return;
            }
            SearchHealthPrecriptionGoodsActivity activity = wr.get();
            // The load dialog is hidden for every response that still has an activity, including
            // superseded ones, because this happens before the lis check.
            activity.hideLoadDialog();
            // Each request gets its own listener; responses to earlier requests are ignored.
            if (activity.lis != this) {
                return;
            }
            // Only the mall_search_list path is handled; a response on any other path only hides
            // the dialog.
            if ("api/mall/1.0/mall_search_list".equals(path)) {
                SearchCommodityListData searchCommodityListData = (SearchCommodityListData) response;
                LinkedList<SearchCommodityData> list = searchCommodityListData.getItemList();
                // The mode is read from isAssociationSearch when the response arrives, not stored
                // with the request.
                if (activity.isAssociationSearch) {
                    activity.search_commodity_recycleViewLike.setVisibility(View.VISIBLE);
                    activity.search_commodity_recycleView.setVisibility(View.GONE);
                    activity.datasLike.clear();
                    if (list != null) {
                        // A non-null response list becomes datasLike itself, so the clear above
                        // matters only when list is null; the empty view shows when no suggestions
                        // remain.
                        activity.datasLike = list;
                    }
                    activity.emptyView.setVisibility(activity.datasLike.size() == 0 ? View.VISIBLE : View.GONE);
                    activity.adapterLike.notifyDataSetChanged();

                } else {
                    activity.search_commodity_recycleViewLike.setVisibility(View.GONE);
                    activity.search_commodity_recycleView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the main list and sets the empty view. A later page that is
                    // null or empty calls setNoMoreData; otherwise it is appended and load-more
                    // ends. Pages of 30, 30 and then 0 items give 60 rows and stop further
                    // loading.
                    if (activity.pageNo == 1) {
                        activity.datas.clear();
                        if (list != null) {
                            activity.datas.addAll(list);
                        }
                        activity.emptyView.setVisibility(activity.datas.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        if (list == null || list.size() == 0) {
                            activity.search_commodity_recycleView.setNoMoreData(true);
                        } else {
                            activity.search_commodity_recycleView.setloadMoreComplete();
                            activity.datas.addAll(list);
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    // The refresh state is ended for every main-list response, whatever its page.
                    activity.search_commodity_recycleView.setReFreshComplete();
                }
            }
        }

        @Override
        public void errorResult(Serializable errorMsg, String path, int method, int errorCode) {
            if (wr == null || wr.get() == null) {
                return;
            }
            SearchHealthPrecriptionGoodsActivity activity = wr.get();
            activity.hideLoadDialog();
            // Each request gets its own listener; responses to earlier requests are ignored.
            if (activity.lis != this) {
                return;
            }
            // A failed page 1 just ends the refresh. A failed later page ends load-more and
            // decrements pageNo, so the next load-more requests the same page again: failing on
            // page 3 leaves pageNo at 2. A failed suggestion search changes nothing.
            if (path.equals("api/mall/1.0/mall_search_list")) {
                if (!activity.isAssociationSearch) {
                    if (activity.pageNo == 1) {
                        activity.search_commodity_recycleView.setReFreshComplete();
                    } else {
                        activity.search_commodity_recycleView.setloadMoreComplete();
                        activity.pageNo -= 1;
                    }
                }
            }
        }
    }

    /**
     * Pages the main list: refresh restarts at page 1 and load-more asks for pageNo + 1. Both send
     * the current keyWord and category ids with a new MedicalLis made current.
     */
    static class LoadMoreRefreshLis implements YRecycleView.OnRefreshAndLoadMoreListener {
        private WeakReference<SearchHealthPrecriptionGoodsActivity> wr;

        public LoadMoreRefreshLis(SearchHealthPrecriptionGoodsActivity activity) {
            wr = new WeakReference<>(activity);
        }

        @Override
        public void onRefresh() {
            if (wr == null || wr.get() == null) {
                return;
            }
            SearchHealthPrecriptionGoodsActivity activity = wr.get();
            activity.pageNo = 1;
            MedicalApiManager.getInstance().searchCommodityForHealthPrescriptionWithKeyWord(activity.lis = new MedicalLis(activity), activity.keyWord, activity.categoryId, activity.drugCategoryId, activity.pageNo, PAGESIZE);
        }

        @Override
        public void onLoadMore() {
            if (wr == null || wr.get() == null) {
                return;
            }
            SearchHealthPrecriptionGoodsActivity activity = wr.get();
            activity.pageNo++;
            MedicalApiManager.getInstance().searchCommodityForHealthPrescriptionWithKeyWord(activity.lis = new MedicalLis(activity), activity.keyWord, activity.categoryId, activity.drugCategoryId, activity.pageNo, PAGESIZE);
        }
    }

}
