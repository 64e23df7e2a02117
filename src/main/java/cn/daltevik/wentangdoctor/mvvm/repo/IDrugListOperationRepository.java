/*
 * Declares adding or removing a common drug by id and fetching drug types, each as an AutoDispose
 * ObservableSubscribeProxy that callers can only subscribe to.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.DrugTypeResponse;

import com.uber.autodispose.ObservableSubscribeProxy;

public interface IDrugListOperationRepository {

    /**
     * 添加常用药品
     */
    ObservableSubscribeProxy<NullableData<Object>> addCommonDrug(long drugId);


    /**
     * 删除常用药品
     */
    ObservableSubscribeProxy<NullableData<Object>> deleteCommonDrug(long drugId);


    ObservableSubscribeProxy<NullableData<DrugTypeResponse>> getDrugTypeList();
}
