/*
 * Loads the drug list for one category chosen on the all-categories screen, building on the paging
 * in DrugListAdapter. Its state lives in categoryId and requestParams. setCategoryId must be
 * called with a positive id before requestInitData or requestLoadMore will fetch anything.
 * setExtraSearchParams adds the channel and illnessStr filters. Each request merges requestParams
 * into the caller's map before passing it to the superclass.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter;

import androidx.lifecycle.MutableLiveData;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.ext.MapExtKt;
import cn.daltevik.wentangdoctor.business.widget.ZyDefaultEmptyLoadMoreView;
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

/**
 * 全部分类页面，点击某个左侧的分类，请求到的是对应的分类下面右侧的药品列表
 */
public class CategoryDrugAdapter<T extends BaseDrugInfoItemModel> extends DrugListAdapter<T> {
    public CategoryDrugAdapter() {
        // Uses the small-style drug item layout and replaces the load-more view with
        // ZyDefaultEmptyLoadMoreView.
        super(R.layout.pharmacy_recycle_item_drug_small_style);
        /* 修改加载更多样式 */
        getLoadMoreModule().setLoadMoreView(ZyDefaultEmptyLoadMoreView.Companion.getInstance());
    }

    /**
     * 回收分类对应的药品列表
     */
    public final void recycleCategoryAndDrugList() {
        // Setting the id to -1 makes both request methods return early until setCategoryId is
        // called again. Clearing the data and notifying the adapter empties the visible list.
        categoryId = -1;
        getData().clear();
        notifyDataSetChanged();
    }

    /**
     * The value -1 means no category is set. Any value of 0 or below blocks requests.
     */
    private long categoryId = -1L;

    /**
     * 附加到每次请求中的参数，始终带有当前的 categoryId
     */
    private HashMap<String, String> requestParams = MapsKt.hashMapOf(
        TuplesKt.to("categoryId", String.valueOf(categoryId))
    );

    @Override
    public void requestInitData(MutableLiveData<Boolean> showHeadLoad, final Map<String, String> map, Consumer<NullableData<DrugListResponse>> consumer, Consumer<Throwable> throwableConsumer) {
        /* 未设置有效的 categoryId 时不请求 */
        if (categoryId <= 0) {
            // Returns without calling either consumer, so the caller gets neither data nor an
            // error while no category is set.
            return;
        }
        /* 如果设置了的话，就用当前新设置的 categoryId 去请求数据 */
        super.requestInitData(showHeadLoad, MapExtKt.merge(map, requestParams), consumer, throwableConsumer);
    }

    @Override
    public void requestLoadMore(Map<String, String> map, Consumer<NullableData<DrugListResponse>> consumer, Consumer<Throwable> throwableConsumer) {
        /* 未设置有效的 categoryId 时不请求 */
        if (categoryId <= 0) {
            // Uses the same guard as requestInitData, so paging also stops while no valid category
            // is set.
            return;
        }
        /* 如果设置了的话，就用当前新设置的 categoryId 去请求数据 */
        super.requestLoadMore(MapExtKt.merge(map, requestParams), consumer, throwableConsumer);
    }

    /**
     * 设置当前的 categoryId，并写入请求参数。
     * @see CategoryDrugAdapter#requestInitData
     */
    public final void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        // Overwrites the categoryId entry. For example, setCategoryId(42) leaves requestParams
        // holding categoryId "42" for the next merge.
        requestParams.put("categoryId", String.valueOf(categoryId));
    }

    /**
     * 设置额外的检索项目，可能包含 channel illness
     */
    public final void setExtraSearchParams(Integer channel, String illness) {
        // A null channel or -1 leaves any earlier channel entry in place. For example, a channel
        // of 3 stores "3".
        if (channel != null && channel != -1) {
            int channelNumber = channel.intValue();
            requestParams.put("channel", String.valueOf(channelNumber));
        }
        // A null or empty illness stores nothing, so illnessStr is added only when text is given.
        if (illness == null || illness.length() == 0) {
            return;
        }
        requestParams.put("illnessStr", illness);
    }
}
