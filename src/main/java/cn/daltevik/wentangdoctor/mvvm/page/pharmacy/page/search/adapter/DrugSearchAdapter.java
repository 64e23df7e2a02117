/*
 * Runs keyword drug searches on top of DrugListAdapter. setExtraSearchParams records the keyword
 * and fills requestParams with keyword, channel and illness entries. Both request overrides return
 * silently until a non-empty keyword is set. Otherwise they merge the caller's searchParam with
 * requestParams through MapExtKt.merge before delegating.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.ext.MapExtKt;
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter;
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.BaseDrugInfoItemModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class DrugSearchAdapter<T extends BaseDrugInfoItemModel> extends DrugListAdapter<T> {

    /** 当前关键字搜索的内容（不一定有） */
    @Nullable
    private String searchKey;

    private final HashMap<String, String> requestParams = new HashMap<>();

    public final String getSearchKey() {
        return searchKey;
    }

    @Override
    public void requestInitData(
            @NonNull MutableLiveData<Boolean> mutableLiveData,
            @Nullable Map<String, String> searchParam,
            @NonNull Consumer<NullableData<DrugListResponse>> consumer,
            @NonNull Consumer<Throwable> error) {
        // With no keyword the request is dropped: neither consumer nor error is called and
        // mutableLiveData is left untouched, so the caller gets no result at all.
        if (searchKey == null || searchKey.length() == 0) {
            return;
        }
        super.requestInitData(mutableLiveData, MapExtKt.merge(searchParam, requestParams), consumer, error);
    }

    @Override
    public void requestLoadMore(
            @Nullable Map<String, String> searchParam,
            @NonNull Consumer<NullableData<DrugListResponse>> consumer,
            @NonNull Consumer<Throwable> error) {
        if (searchKey == null || searchKey.length() == 0) {
            return;
        }
        super.requestLoadMore(MapExtKt.merge(searchParam, requestParams), consumer, error);
    }

    /**
     * searchKey is always replaced, even by null, but keyWord is written only when the key is
     * non-null, so an earlier keyWord entry stays in the map. Requests still stop, because the
     * guard reads searchKey. Channel is skipped for null or -1, and illness for null or empty.
     */
    public final void setExtraSearchParams(@Nullable String searchKey, @Nullable Integer drugType, @Nullable String illness) {
        this.searchKey = searchKey;
        if (searchKey != null) {
            requestParams.put("keyWord", searchKey);
        }
        if (drugType != null && drugType != -1) {
            requestParams.put("channel", String.valueOf(drugType));
        }
        if ((illness == null || illness.length() == 0)) {
            return;
        }
        requestParams.put("illnessStr", illness);
    }
}
