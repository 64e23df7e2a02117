/*
 * Screen where the user searches for a drug and picks one. Typed text, debounced by 400 ms, runs a
 * suggestion search that fills a single-page suggestion list, while the keyboard's send/done/enter
 * or a tap on a suggestion runs a full search that fills a paged result list; the two lists are
 * never shown together. Every request goes through getListData, which reads the shared keyWord,
 * pageNo and isAssociationSearch fields when the response arrives. Picking a result whose id is
 * not already in drugIds posts that bean on the default EventBus and closes the screen.
 */
package cn.daltevik.wentangdoctor.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.im.bean.IntentSearchData;
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean;
import cn.daltevik.wentangdoctor.im.bean.SearchCommodityData;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HotGoodsRepository;
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择药品页面
 */
public class SearchHealthPrecriptionGoodsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Extra key under which the caller passes an IntentSearchData with the initial keyword,
     * category and already chosen drug ids.
     */
    public static final String INTENT_KEY = "SEARCH_COMMODITY_KEY";
    /**
     * Page size sent with every request; the suggestion list only ever shows one page of this
     * size.
     */
    private static final int PAGESIZE = 30;


    private TextView search_commodity_cancel_tv;
    private EditText search_commodity_edt;
    private ImageView clear_btn;
    private YRecycleView search_commodity_recycleView, search_commodity_recycleViewLike;
    private View emptyView;


    private SearchCommodityAdapter adapter;
    private SearchCommodityAdapterLike adapterLike;

    private Long categoryId;

    private Long drugCategoryId;

    private String keyWord;

    /**
     * Rows of the paged result list: page 1 replaces them and later pages are appended.
     */
    private List<ProductRecommendListBean.ItemsBean.DataBean> datas = new LinkedList<>();
    /**
     * Rows of the suggestion list; each suggestion response replaces the whole list.
     */
    private List<ProductRecommendListBean.ItemsBean.DataBean> datasLike = new LinkedList<>();
    /**
     * Ids of drugs already chosen; tapping a result with one of these ids only shows a toast
     * instead of returning it.
     */
    private LinkedList<Long> drugIds = new LinkedList<>();

    /**
     * One-based page of the next or current full-search request; the load-more listener raises it
     * and every new search resets it to 1.
     */
    private int pageNo = 1;


    /**
     * Decides, when a response arrives, which list it fills. Every change of this flag is followed
     * by a getListData call, so it always matches the latest request, the only one whose response
     * is still applied.
     */
    private boolean isAssociationSearch = false;  //是否是联想搜索

    /**
     * Number of the latest hotGoodsList request. Responses to earlier requests are ignored.
     */
    private int requestSeq = 0;


    /**
     * Two fixed decimals for prices, so 1999 divided by 100 is shown as 19.99.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Set just before a suggestion's title is written into the search box, so the text-change
     * event that write causes is skipped once instead of starting a suggestion search over the
     * full search.
     */
    private boolean forceSetValue = false;//用于标识是否是用户手动输入关键词,而是是直接点击的联想词的item项

    LoadMoreRefreshLis loadMoreRefreshLis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses the views, and initData before initEvent,
        // so the prefilled keyword is already in the box when the text-change stream subscribes.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_health_prescription_goods_layout);
        TrackerController.pushPVEvent("page-ethicals-list");

        initView();

        initData();

        initEvent();
    }


    private void initData() {
        adapter = new SearchCommodityAdapter();
        search_commodity_recycleView.setLayoutManager(new LinearLayoutManager(this));
        search_commodity_recycleView.setAdapter(adapter);


        adapterLike = new SearchCommodityAdapterLike();
        search_commodity_recycleViewLike.setLayoutManager(new LinearLayoutManager(this));
        search_commodity_recycleViewLike.setAdapter(adapterLike);

        search_commodity_recycleViewLike.setLoadMoreEnabled(false);


        // Any other type under INTENT_KEY, or none at all, leaves keyword, category and the chosen
        // ids at their defaults.
        Serializable serializableExtra = getIntent().getSerializableExtra(INTENT_KEY);
        if (serializableExtra instanceof IntentSearchData) {
            IntentSearchData data = (IntentSearchData) serializableExtra;

            this.keyWord = data.getKeyWord();

            IntentSearchData.SearchCategory searchCategory = data.getSearchCategory(); //节点

            if (searchCategory != null) {
                this.categoryId = searchCategory.getCategoryId();
            }
            this.drugCategoryId = data.getDrugCategoryId();
            this.drugIds = data.getDrugIds();


        }


        // Shows the refresh indicator until the first response or failure calls
        // setReFreshComplete.
        search_commodity_recycleView.setRefreshing(true);


        // The text stream subscribed in initEvent emits the box's current text first, so after the
        // 400 ms debounce this keyword starts the first search, a suggestion search; with an empty
        // box the first emission starts a full search of page 1.
        if (!TextUtils.isEmpty(keyWord))
            search_commodity_edt.setText(keyWord);

        drugIds.addAll((HashSet) getIntent().getSerializableExtra("lists"));

    }


    private void initEvent() {

        search_commodity_cancel_tv.setOnClickListener(this);
        clear_btn.setOnClickListener(this);


        // Debounced on the main thread, so a burst of keystrokes yields one search for the text
        // left after 400 ms of quiet. The subscription is handed to addUIRequestDispose.
        addUIRequestDispose(RxTextView.textChanges(search_commodity_edt).debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<CharSequence>() {
                    @Override
                    public void onNext(CharSequence s) {

                        if (forceSetValue) {
                            forceSetValue = false;
                            return;
                        }

                        Log.d("ZernSearch", "-s-" + s);

                        // Any text change starts over from the first page; non-empty text means a
                        // suggestion search, empty text a full search with an empty keyword.
                        pageNo = 1;
                        if (!TextUtils.isEmpty(s)) {
                            clear_btn.setVisibility(View.VISIBLE);
                            isAssociationSearch = true;
                        } else {
                            clear_btn.setVisibility(View.GONE);
                            isAssociationSearch = false;
                        }

                        keyWord = s.toString();
                        getListData();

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
                // Send, done, or the enter key-down all run a full search of the trimmed text;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    pageNo = 1;
                    isAssociationSearch = false;
                    keyWord = search_commodity_edt.getText().toString().trim();
                    getListData();

                    TrackerController.pushEvent("event-click-ethicals-search");

                    return true;
                }

                return false;
            }
        });
    }


    /**
     * Finds the row's bean by the Integer position stored in the view's tag, ignoring views
     * without such a tag. A repeated id only shows a toast; otherwise the bean is posted and the
     * screen closes.
     */
    private void chooseDrug(View v, List<ProductRecommendListBean.ItemsBean.DataBean> data) {
        if (v.getTag() == null || !(v.getTag() instanceof Integer))
            return;
        ProductRecommendListBean.ItemsBean.DataBean dataBean = data.get((Integer) v.getTag());
        long id = dataBean.getId();

        if (drugIds != null && drugIds.contains(id)) {

            ZernToast.showToast("您已经选择了该药品，请不要重复选择");

        } else {

            EventBus.getDefault().post(dataBean);
            finish();

        }
    }


    private void getListData() {
        // Each call takes a new number; a response or failure for an older number is dropped.
        // Typing "a" then "ab" sends requests 1 and 2, and if request 1 answers last it is
        // ignored.
        final int seq = ++requestSeq;
        // Disposed automatically when the activity reaches ON_DESTROY, so no callback touches the
        // views after that.
        HotGoodsRepository.INSTANCE.hotGoodsList(categoryId, keyWord, pageNo, PAGESIZE)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe((data) -> {
                    if (seq != requestSeq) return;
                    List<ProductRecommendListBean.ItemsBean.DataBean> itemDatas = null;
                    if (!data.isEmpty()) {
                        itemDatas = data.get();
                    }
                    // Suggestion responses replace the suggestion list wholesale; a null or empty
                    // result shows the empty view.
                    if (isAssociationSearch) {
                        search_commodity_recycleViewLike.setVisibility(View.VISIBLE);
                        search_commodity_recycleView.setVisibility(View.GONE);
                        datasLike.clear();
                        if (itemDatas != null)
                            datasLike = itemDatas;
                        emptyView.setVisibility(datasLike.size() == 0 ? View.VISIBLE : View.GONE);
                        adapterLike.notifyDataSetChanged();
                    } else {
                        search_commodity_recycleViewLike.setVisibility(View.GONE);
                        search_commodity_recycleView.setVisibility(View.VISIBLE);
                        // Page 1 replaces the results and toggles the empty view; a later page
                        // that comes back empty marks the list as having no more data, otherwise
                        // it is appended and the load-more state is ended.
                        if (pageNo == 1) {
                            datas.clear();
                            if (itemDatas != null)
                                datas.addAll(itemDatas);
                            emptyView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            if (itemDatas == null || itemDatas.size() == 0) {
                                search_commodity_recycleView.setNoMoreData(true);
                            } else {
                                search_commodity_recycleView.setloadMoreComplete();
                                datas.addAll(itemDatas);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        search_commodity_recycleView.setReFreshComplete();
                    }
                }, e -> {
                    e.printStackTrace();
                    hideLoadDialog();
                    // The stack trace is printed and hideLoadDialog runs before the staleness
                    // check, so they happen for every failure; the rest applies to the latest
                    // request only.
                    if (seq != requestSeq) return;
                    if (!isAssociationSearch) {
                        if (pageNo == 1) {
                            search_commodity_recycleView.setReFreshComplete();
                        } else {
                            search_commodity_recycleView.setloadMoreComplete();
                            // Steps back to the page that last loaded, so the next load-more asks
                            // for the failed page again: failing on page 3 leaves pageNo at 2, and
                            // the retry requests 3.
                            pageNo -= 1;
                        }
                    }
                    // The exception message is shown as a toast even for suggestion searches.
                    ZernToast.showToast(e.getMessage());
                });
    }


    private void initView() {
        clear_btn = findViewById(R.id.clear_btn);
        search_commodity_edt = findViewById(R.id.search_commodity_edt);
        search_commodity_cancel_tv = findViewById(R.id.search_commodity_cancel_tv);
        search_commodity_recycleView = findViewById(R.id.search_commodity_recycleView);
        search_commodity_recycleViewLike = findViewById(R.id.search_commodity_recycleViewLike);

        loadMoreRefreshLis = new LoadMoreRefreshLis(this);
        search_commodity_recycleView.setRefreshAndLoadMoreListener(loadMoreRefreshLis);

        // Pull-to-refresh is turned off for suggestions; initData also turns off their load-more,
        // so they stay a single page.
        search_commodity_recycleViewLike.setReFreshEnabled(false);  //联想列表不需要刷新

        emptyView = findViewById(R.id.online_empty_view);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_btn) {
            // Emptying the box emits an empty text change, which hides this button and runs a full
            // search with an empty keyword.
            search_commodity_edt.setText("");
        } else if (id == R.id.search_commodity_cancel_tv) {
            finish();
        }
    }

    /**
     * Suggestion rows show the title with the current keyword highlighted; the row position is
     * stored in the root view's tag and read back on tap.
     */
    class SearchCommodityAdapterLike extends RecyclerView.Adapter implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolderLike(LayoutInflater.from(context).inflate(R.layout.item_healthprescription_search_commodity_like_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final ProductRecommendListBean.ItemsBean.DataBean data = datasLike.get(position);
            VHSearchHolderLike vhSearchHolderLike = (VHSearchHolderLike) holder;
            String name = data.getTitle();

            vhSearchHolderLike.item_like_name.setText(SearchCommodityData.getHighLightSp(name, keyWord));
            vhSearchHolderLike.rootView.setTag(position);
            vhSearchHolderLike.rootView.setOnClickListener(this);

        }

        @Override
        public int getItemCount() {
            return datasLike.size();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item_like_root && v.getTag() != null && (v.getTag() instanceof Integer)) {
                Integer position = (Integer) v.getTag();

                ProductRecommendListBean.ItemsBean.DataBean data = datasLike.get(position);
                long id = data.getId();


                // setText emits a text change; the flag makes that event skip its suggestion
                // search, while this method starts the full search for the chosen title directly.
                forceSetValue = true;
                search_commodity_edt.setText(data.getTitle());

                isAssociationSearch = false;
                keyWord = search_commodity_edt.getText().toString();
                getListData();

                TrackerController.pushEvent("event-click-ethicals-search");
            }
        }


    }

    /**
     * Result rows show image, title and price, and a choose button that returns the row's bean
     * unless its id is already in drugIds.
     */
    class SearchCommodityAdapter extends RecyclerView.Adapter {


        @Override
        public int getItemCount() {
            return datas.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_select_goods, parent, false);
            return new VHSearchHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ProductRecommendListBean.ItemsBean.DataBean data = datas.get(position);
            VHSearchHolder vhSearchHolder = (VHSearchHolder) holder;
            vhSearchHolder.item_name.setText(data.getTitle());
            // The price is divided by 100 before formatting, so a real price of 1999 is shown as
            // ¥19.99.
            vhSearchHolder.item_price.setText("¥" + df.format(data.getRealPrice() / 100f));

            // Kept in a local so the click listener compares the id of this binding's bean.
            final long itemId = data.getId();

            GlideUtils.loadImage(SearchHealthPrecriptionGoodsActivity.this, data.getImg(), vhSearchHolder.item_img, R.drawable.app_defalut_new);
            vhSearchHolder.item_choose_medication.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (drugIds != null && drugIds.contains(itemId)) {

                        ZernToast.showToast("您已经选择了该药品，请不要重复选择");

                    } else {

                        EventBus.getDefault().post(data);
                        finish();

                    }

                }
            });
        }
    }

    static class VHSearchHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView item_img;
        private TextView item_name, item_price, item_stock;
        private TextView item_desc;
        private TextView item_choose_medication;

        public VHSearchHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.item_img = itemView.findViewById(R.id.item_img);
            this.item_name = itemView.findViewById(com.welletix.doctor.im.sdk.R.id.tv_title);
            this.item_price = itemView.findViewById(R.id.item_price);
            this.item_choose_medication = itemView.findViewById(R.id.item_choose_medication);
        }
    }

    static class VHSearchHolderLike extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView item_like_name;

        public VHSearchHolderLike(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.item_like_name = itemView.findViewById(R.id.item_like_name);
        }


    }

    /**
     * Forwards refresh and load-more from the result list to the activity through a weak
     * reference, so it does not keep the activity from being collected; once it is gone both
     * callbacks do nothing.
     */
    static class LoadMoreRefreshLis implements YRecycleView.OnRefreshAndLoadMoreListener {

        private WeakReference<SearchHealthPrecriptionGoodsActivity> wr;

        public LoadMoreRefreshLis(SearchHealthPrecriptionGoodsActivity act) {
            this.wr = new WeakReference<>(act);
        }


        @Override
        public void onLoadMore() {
            if (wr != null && wr.get() != null) {
                SearchHealthPrecriptionGoodsActivity commodityActivity = wr.get();
                // Moves to the next page; getListData appends it to the results, or on failure
                // steps pageNo back.
                commodityActivity.pageNo += 1;
                commodityActivity.getListData();
            }
        }

        @Override
        public void onRefresh() {
            if (wr != null && wr.get() != null) {
                SearchHealthPrecriptionGoodsActivity commodityActivity = wr.get();
                // Refresh restarts at page 1 with the current keyword and suggestion flag, which
                // replaces the result list.
                commodityActivity.pageNo = 1;
                commodityActivity.getListData();
            }
        }
    }


}
