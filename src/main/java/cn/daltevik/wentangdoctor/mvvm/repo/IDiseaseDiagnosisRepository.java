/*
 * Declares calls to fetch commonly used diagnoses, search diagnoses by keyword one page at a time,
 * and add a custom one.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.CommonlyDiagnosisApiResult;
import cn.daltevik.wentangdoctor.mvvm.bean.SearchDiagnosisApiResult;

import io.reactivex.Observable;

public interface IDiseaseDiagnosisRepository {

    Observable<NullableData<CommonlyDiagnosisApiResult>> getCommonlyDiagnosis();
    Observable<NullableData<SearchDiagnosisApiResult>> searchDiseaseDiagnosis(String keyWord, int pageNum);
    /**
     * Success comes back as a Boolean, not as a diagnosis object.
     */
    Observable<NullableData<Boolean>> addCustomDiseaseDiagnosis(String keyWord);
}
