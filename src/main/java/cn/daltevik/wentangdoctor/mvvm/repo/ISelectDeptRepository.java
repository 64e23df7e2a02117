/*
 * Declares a department search by name, the full department list, and reading and saving a
 * doctor's advisory price.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.AdvisoryPriceBean;
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean;
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectDeptRepository {

    Observable<NullableData<List<DepartmentBean>>> queryDept(String deptName);

    Observable<NullableData<AdvisoryPriceBean>> getAdvisoryPrice(Long doctorId);

    /**
     * price goes as a String and doctorId as a boxed Long.
     */
    Observable<NullableData<Object>> saveAdvisoryPrice(String price,Long doctorId);

    Observable<NullableData<List<DepartmentEntity>>>  getDeptList();
}
