/*
 * Declares one call that saves a signature given by its backUrl string.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;

import io.reactivex.Observable;

public interface IElectronicSignatureRepository {

    Observable<NullableData<Object>> saveSign(String backUrl);
}
