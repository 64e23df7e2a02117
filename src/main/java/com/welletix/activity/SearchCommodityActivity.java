/*
 * Drives a medicine search screen where each edit of the search box, a keyboard search action, a
 * pull-to-refresh or a load-more sends a request through MedicalApiManager using the keyword, the
 * two category ids, the page number and a page size of 30. MedicalLis receives the reply and
 * routes the items either into a suggestion list (while typing) or into the paged result list,
 * depending on isAssociationSearch as it stands when the reply arrives. Both adapters tag each row
 * with its position, and chooseDrug uses that tag to pick the item. A drug already in drugIds is
 * refused with a toast; any other choice is posted on EventBus and the screen closes. pageNo,
 * keyWord and isAssociationSearch are shared between the input handlers, the two listeners and the
 * adapters.
 */
package com.welletix.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.welletix.bean.IntentSearchData;
import com.welletix.bean.SearchCommodityData;
import cn.daltevik.wentangdoctor.mine.activity.AddCustomDrugActivity;
import com.welletix.bean.SearchCommodityListData;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.MyRecycleView.YRecycleView;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.albebex.manager.MedicalApiManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class SearchCommodityActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page size sent with every search request; a full page of 30 does not by itself end paging,
     * only an empty later page does.
     */
    private static final int PAGESIZE = 30;
    /**
     * Extra key callers use to pass an IntentSearchData; an extra of any other type is ignored and
     * the screen keeps its defaults.
     */
    public static final String INTENT_KEY = "SEARCH_COMMODITY_KEY";

    private View clear_btn;
    private EditText search_commodity_edt;
    private TextView search_commodity_cancel_tv;
    private YRecycleView search_commodity_recycleView;
    private YRecycleView search_commodity_recycleViewLike;
    private SearchCommodityAdapter adapter;
    private SearchCommodityAdapterLike adapterLike;
    /**
     * Backing list of the paged result list; page 1 replaces its contents and later pages append
     * to it.
     */
    private LinkedList<SearchCommodityData> datas = new LinkedList<>();
    /**
     * Backing list of the suggestion list, replaced in whole on each suggestion reply.
     */
    private LinkedList<SearchCommodityData> datasLike = new LinkedList<>();
    /**
     * Item ids already chosen by the caller, used to refuse duplicates; taken from the intent,
     * which may make it null, so chooseDrug checks for null.
     */
    private LinkedList<Long> drugIds = new LinkedList<>();
    private View emptyView;
    private Long categoryId;
    private Long drugCategoryId;
    private String keyWord;
    /**
     * One-based page of the paged list: reset to 1 for each new keyword, raised by load-more and
     * lowered again when a load-more request fails.
     */
    private int pageNo = 1;
    /**
     * True while the last text change left non-empty text; it is read when the reply arrives, so a
     * keyboard search that clears it sends its results to the paged list.
     */
    private boolean isAssociationSearch = false;
    LoadMoreRefreshLis loadMoreRefreshLis;
    private MedicalLis lis;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * initView must run first because initData and initEvent use the views and the refresh
     * listener it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_commodity_layout);
        LogController.insertLog("page-ethicals-list");
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        lis=new MedicalLis(this);
        adapter=new SearchCommodityAdapter();
        search_commodity_recycleView.setLayoutManager(new LinearLayoutManager(this));
        search_commodity_recycleView.setAdapter(adapter);
        adapterLike = new SearchCommodityAdapterLike();
        search_commodity_recycleViewLike.setLayoutManager(new LinearLayoutManager(this));
        search_commodity_recycleViewLike.setAdapter(adapterLike);
        search_commodity_recycleViewLike.setLoadMoreEnabled(false);

        // Keyword, categories and chosen ids come only from the launching intent; without a valid
        // extra they stay null and the search is sent with null filters.
        Intent store = getIntent();
        Object intentData = store.getSerializableExtra(INTENT_KEY);
        if(intentData != null && intentData instanceof IntentSearchData){
            IntentSearchData searchData = (IntentSearchData)intentData;
            keyWord = searchData.getKeyWord();
            IntentSearchData.SearchCategory searchCategory = searchData.getSearchCategory();
            if(searchCategory != null) {
                categoryId = searchCategory.getCategoryId();
            }
            drugCategoryId = searchData.getDrugCategoryId();
            drugIds = searchData.getDrugIds();
        }
        // The keyword text is set here, before initEvent adds the TextWatcher, so this setText
        // itself sends no request through afterTextChanged.
        search_commodity_recycleView.setRefreshing(true);
        if(!TextUtils.isEmpty(keyWord)){
            search_commodity_edt.setText(keyWord);
        }
    }

    private void initEvent() {
        search_commodity_cancel_tv.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
        search_commodity_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("ZernSearch", "-s-" + s + "-start-" + start + "-count-" + count + "-after-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ZernSearch", "-s-" + s + "-start-" + start + "-count-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("ZernSearch", "-s-" + s);
                pageNo = 1;
                boolean sFlag = TextUtils.isEmpty(s);
                if (sFlag) {
                    clear_btn.setVisibility(View.GONE);
                    isAssociationSearch = false;
                } else {
                    clear_btn.setVisibility(View.VISIBLE);
                    isAssociationSearch = true;
                }
                keyWord=s.toString();
                MedicalApiManager.getInstance().searchCommodity(lis,s.toString(),categoryId,drugCategoryId,pageNo,PAGESIZE);
            }
        });

        search_commodity_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the Send or Done action or a hardware Enter; the Enter case requires
                // ACTION_DOWN so the key-up event does not send a second search.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // A confirmed search always targets the paged result list from its first page,
                    // even if the text is unchanged.
                    pageNo = 1;
                    isAssociationSearch = false;
                    keyWord=search_commodity_edt.getText().toString();
                    MedicalApiManager.getInstance().searchCommodity(lis,keyWord,categoryId,drugCategoryId,pageNo,PAGESIZE);
                    LogController.insertLog("event-click-ethicals-search");
                    // Returning true consumes the action so the editor does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the clear button, the cancel text and the button inside the empty view, all
        // registered with this activity.
        switch (v.getId()) {
            case R.id.clear_btn:
                // Emptying the text goes through the TextWatcher, which hides this button and
                // sends a page-1 request with an empty keyword.
                search_commodity_edt.setText("");
                break;
            case R.id.search_commodity_cancel_tv:
                finish();
                break;
            // The empty view offers a way to add a custom drug when the search finds nothing.
            case R.id.need_go:
                Intent intent = new Intent(this,AddCustomDrugActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }




    private void initView() {
        clear_btn=findViewById(R.id.clear_btn);
        search_commodity_edt = (EditText) findViewById(R.id.search_commodity_edt);
        search_commodity_cancel_tv = (TextView) findViewById(R.id.search_commodity_cancel_tv);
        search_commodity_recycleView = (YRecycleView) findViewById(R.id.search_commodity_recycleView);
        search_commodity_recycleViewLike = (YRecycleView) findViewById(R.id.search_commodity_recycleViewLike);
        loadMoreRefreshLis=new LoadMoreRefreshLis(this);
        search_commodity_recycleView.setRefreshAndLoadMoreListener(loadMoreRefreshLis);
        search_commodity_recycleViewLike.setReFreshEnabled(false);
        emptyView = findViewById(R.id.online_empty_view);
        emptyView.findViewById(R.id.need_go).setOnClickListener(this);
    }

    /**
     * Holds the activity only through a WeakReference so the list's listener keeps no strong link
     * to it; both callbacks do nothing once it is gone.
     */
    static class LoadMoreRefreshLis implements YRecycleView.OnRefreshAndLoadMoreListener{
        private WeakReference<SearchCommodityActivity> wr;

        public LoadMoreRefreshLis(SearchCommodityActivity activity) {
            wr = new WeakReference<>(activity);
        }

        @Override
        public void onRefresh() {
            if(wr!=null && wr.get()!=null){
                SearchCommodityActivity activity=wr.get();
                activity.pageNo = 1;
                // Pull-to-refresh reloads the first page with the current keyword and filters.
                MedicalApiManager.getInstance().searchCommodity(activity.lis,activity.keyWord,activity.categoryId,activity.drugCategoryId,activity.pageNo,PAGESIZE);
            }
        }

        @Override
        public void onLoadMore() {
            if(wr!=null && wr.get()!=null){
                SearchCommodityActivity activity=wr.get();
                // The page is raised before the request; if the request fails, errorResult lowers
                // it again. Example: pageNo 2 becomes 3, the request fails, it returns to 2.
                activity.pageNo++;
                MedicalApiManager.getInstance().searchCommodity(activity.lis,activity.keyWord,activity.categoryId,activity.drugCategoryId,activity.pageNo,PAGESIZE);
            }
        }
    }

    /**
     * Adapter for the paged results; it reads datas directly, so callers must call
     * notifyDataSetChanged after changing that list.
     */
    class SearchCommodityAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search_commodity_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchCommodityData data = datas.get(position);
            VHSearchHolder vh=(VHSearchHolder)holder;
            String showName = data.getShowName();
            // The current keyWord is passed in to highlight matches in the name, so rows drawn
            // after the keyword changes use the new highlight.
            SpannableString sp = SearchCommodityData.getHighLightSp(showName, keyWord);
            vh.item_name.setText(sp);
            if (TextUtils.isEmpty(data.getDrugSpec())) {
                vh.item_desc.setVisibility(View.GONE);
            } else {
                vh.item_desc.setVisibility(View.VISIBLE);
                vh.item_desc.setText(data.getDrugSpec());
            }
            // Both the choose button and the whole row carry the adapter position as tag, and both
            // lead to the same chooseDrug call.
            vh.item_choose_medication.setTag(position);
            vh.rootView.setTag(position);
            vh.item_choose_medication.setOnClickListener(this);
            vh.rootView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item_choose_medication:
                    chooseDrug(v,datas);
                    break;
                case R.id.item_root:
                    chooseDrug(v,datas);
                    break;
            }
        }
    }

    /**
     * Caches the row's child views so binding does not repeat the findViewById lookups.
     */
    static class VHSearchHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView item_img;
        private TextView item_name;
        private TextView item_desc;
        private TextView item_stock;
        private TextView item_price;
        private TextView item_choose_medication;

        public VHSearchHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_desc = (TextView) itemView.findViewById(R.id.item_desc);
            item_stock =  (TextView) itemView.findViewById(R.id.item_stock);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_choose_medication = (TextView) itemView.findViewById(R.id.item_choose_medication);
        }
    }

    /**
     * Shared by both adapters, so the list the tag indexes into is passed in. The tag must be an
     * Integer position; any other tag is ignored.
     */
    private void chooseDrug(View v,LinkedList<SearchCommodityData> datas){
        if(v.getTag()!=null && v.getTag() instanceof Integer){
            int position = (int)v.getTag();
            SearchCommodityData data = datas.get(position);
            long itemId = data.getItemId();
            // itemId is boxed to Long for contains, which compares with equals. Example: drugIds
            // holds 101 and the tapped item is 101, so a 1.5-second centered toast is shown and
            // the screen stays open.
            if (drugIds != null && drugIds.contains(itemId)) {
                ZernToast.showToastForTime(SearchCommodityActivity.this.getTopActivity().getApplicationContext(), "您已经选择了该药品，请不要重复选择", Gravity.CENTER, 0, 0, 1500);
                return;
            } else {
                // The whole item is posted on the default EventBus for whichever screen subscribes
                // to it, and this screen then closes.
                EventBus.getDefault().post(data);
                finish();
            }
        }
    }

    /**
     * Receives every search reply; like the refresh listener it holds the activity weakly and
     * drops replies that arrive after the activity is gone.
     */
    static class MedicalLis implements GWResponseListener {

        private WeakReference<SearchCommodityActivity>  wr;
        public MedicalLis(SearchCommodityActivity baseActivity){
            wr=new WeakReference<SearchCommodityActivity>(baseActivity);
        }

        @Override
        public void successResult(Serializable serializable, String apiName, int flag, int requestCode) {
            if(wr==null||wr.get()==null) return;
            SearchCommodityActivity baseActivity=wr.get();
            // The loading dialog is hidden for every reply, including ones from other APIs.
            baseActivity.hideLoadDialog();
            // Only replies from the item-list API change the lists; other API names are ignored.
            if("api/ih_drug_category/1.0/item_list".equals(apiName)){
                SearchCommodityListData listData = (SearchCommodityListData) serializable;
                LinkedList<SearchCommodityData> items = listData.getItemList();
                // Suggestion mode shows the suggestion list, hides the paged list and replaces the
                // suggestions in whole; that list never pages because load-more is disabled on it.
                if (baseActivity.isAssociationSearch) {
                    baseActivity.search_commodity_recycleViewLike.setVisibility(View.VISIBLE);
                    baseActivity.search_commodity_recycleView.setVisibility(View.GONE);
                    baseActivity.datasLike.clear();
                    if (items != null) {
                        baseActivity.datasLike = items;
                    }
                    // The empty view is shown whenever the new list has no items and hidden
                    // otherwise.
                    baseActivity.emptyView.setVisibility(baseActivity.datasLike.size() == 0 ? View.VISIBLE : View.GONE);
                    baseActivity.adapterLike.notifyDataSetChanged();
                }else{
                    baseActivity.search_commodity_recycleViewLike.setVisibility(View.GONE);
                    baseActivity.search_commodity_recycleView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the results; later pages append or end paging. Example: page
                    // 2 brings 30 items, datas grows from 30 to 60; page 3 brings none, so
                    // no-more-data is set and nothing is added.
                    if (baseActivity.pageNo == 1) {
                        baseActivity.datas.clear();
                        if (items != null) {
                            baseActivity.datas.addAll(items);
                        }
                        baseActivity.emptyView.setVisibility(baseActivity.datas.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        if (items != null && items.size() != 0) {
                            baseActivity.search_commodity_recycleView.setloadMoreComplete();
                            baseActivity.datas.addAll(items);
                        } else {
                            baseActivity.search_commodity_recycleView.setNoMoreData(true);
                        }
                    }
                    baseActivity.adapter.notifyDataSetChanged();
                    // Ends the refresh indicator after every non-suggestion reply, whether it was
                    // a refresh or a load-more.
                    baseActivity.search_commodity_recycleView.setReFreshComplete();
                }
            }
        }

        @Override
        public void errorResult(Serializable serializable, String apiName, int flag, int requestCode) {
            if(wr==null||wr.get()==null) return;
            SearchCommodityActivity baseActivity=wr.get();
            baseActivity.hideLoadDialog();
            // Failures in suggestion mode only hide the dialog; for the paged list a first-page
            // failure just ends the refresh indicator.
            if (apiName.equals("api/ih_drug_category/1.0/item_list") && !baseActivity.isAssociationSearch) {
                if (baseActivity.pageNo == 1) {
                    baseActivity.search_commodity_recycleView.setReFreshComplete();
                } else {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again, e.g. a failed page 3 leaves pageNo at 2.
                    baseActivity.pageNo--;
                    baseActivity.search_commodity_recycleView.setloadMoreComplete();
                }
            }
        }
    }

    /**
     * Adapter for the suggestion list, reading datasLike; only the whole row is clickable and it
     * picks through the same chooseDrug path.
     */
    class SearchCommodityAdapterLike extends RecyclerView.Adapter implements View.OnClickListener {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHSearchHolderLike(LayoutInflater.from(context).inflate(R.layout.item_search_commodity_like_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchCommodityData data = datasLike.get(position);
            VHSearchHolderLike vh=(VHSearchHolderLike)holder;
            String showName = data.getShowName();
            SpannableString sp = SearchCommodityData.getHighLightSp(showName, keyWord);
            vh.item_like_name.setText(sp);
            if (TextUtils.isEmpty(data.getDrugSpec())) {
                vh.item_like_desc.setVisibility(View.GONE);
            } else {
                vh.item_like_desc.setVisibility(View.VISIBLE);
                vh.item_like_desc.setText(data.getDrugSpec());
            }
            // The stock text is set on every bind so a recycled row does not keep text from an
            // earlier item.
            String stockText = "";
            vh.item_like_stock.setText(stockText);
            long realPrice = data.getRealPrice();
            BigDecimal divide = new BigDecimal(realPrice).setScale(2);
            // The position tag lets chooseDrug look the item up in datasLike when the row is
            // tapped.
            vh.rootView.setTag(position);
            vh.rootView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return datasLike.size();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item_like_root:
                    chooseDrug(v,datasLike);
                    break;
            }
        }
    }

    /**
     * Caches the suggestion row's child views, looked up once when the holder is created.
     */
    static class VHSearchHolderLike extends RecyclerView.ViewHolder{
        private View rootView;
        private TextView item_like_name;
        private TextView item_like_desc;
        private TextView item_like_stock;
        private TextView item_like_price;

        public VHSearchHolderLike(View itemView) {
            super(itemView);
            rootView=itemView;
            item_like_name = (TextView) itemView.findViewById(R.id.item_like_name);
            item_like_price = (TextView) itemView.findViewById(R.id.item_like_price);
            item_like_desc = (TextView) itemView.findViewById(R.id.item_like_desc);
            item_like_stock = (TextView) itemView.findViewById(R.id.item_like_stock);
        }
    }

}
