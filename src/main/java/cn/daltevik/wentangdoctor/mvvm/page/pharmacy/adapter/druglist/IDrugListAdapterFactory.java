/*
 * Generic factory contract that returns a DrugListAdapter subtype, so callers can get an adapter
 * without naming its concrete class.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist;

import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter;

/**
 * DrugListAdapter 工厂接口
 */
public interface IDrugListAdapterFactory<Adapter extends DrugListAdapter<?>> {
    Adapter createAdapter();
}
