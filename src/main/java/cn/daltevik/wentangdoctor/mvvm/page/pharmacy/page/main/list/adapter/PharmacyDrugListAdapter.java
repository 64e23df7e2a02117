/*
 * Adds fixed extra filters to both the first-page and load-more drug list requests.
 * setExtraSearchParams fills requestParams. Each request override merges the caller's searchParam
 * with those entries through MapExtKt.merge and hands the result to DrugListAdapter, so the
 * filters should be set before the list loads.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.adapter;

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

/**
 * 药品的首页药品列表页的适配器
 */
public final class PharmacyDrugListAdapter<T extends BaseDrugInfoItemModel> extends DrugListAdapter<T> {

    /**
     * Entries are only added or overwritten and nothing here removes one, so a value set once
     * stays on every later request.
     */
    private final HashMap<String, String> requestParams = new HashMap<>();

    @Override
    public void requestInitData(
            @NonNull MutableLiveData<Boolean> mutableLiveData,
            @Nullable Map<String, String> searchParam,
            @NonNull Consumer<NullableData<DrugListResponse>> consumer,
            @NonNull Consumer<Throwable> error) {
        super.requestInitData(mutableLiveData, MapExtKt.merge(searchParam, requestParams), consumer, error);
    }

    @Override
    public void requestLoadMore(
            @Nullable Map<String, String> searchParam,
            @NonNull Consumer<NullableData<DrugListResponse>> consumer,
            @NonNull Consumer<Throwable> error) {
        super.requestLoadMore(MapExtKt.merge(searchParam, requestParams), consumer, error);
    }

    /**
     * Example: (3, "") stores channel "3" only. A later call (-1, "cough") keeps channel "3"
     * because -1 is skipped, and adds illnessStr "cough".
     */
    public final void setExtraSearchParams(@Nullable Integer drugType, @Nullable String illness) {
        if (drugType != null && drugType != -1) {
            requestParams.put("channel", String.valueOf(drugType));
        }
        if ((illness == null || illness.length() == 0)) {
            return;
        }
        requestParams.put("illnessStr", illness);
    }
}
