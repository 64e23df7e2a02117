/*
 * Declares the server calls for CA accounts, authentication info and real-name verification, each
 * returning an Observable of the wrapped result.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.mvvm.bean.AuthInfoBean;
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationBean;
import cn.daltevik.wentangdoctor.mvvm.bean.NameCertificationSmsBean;
import cn.daltevik.wentangdoctor.mvvm.bean.SilentCaAuthBean;
import cn.daltevik.wentangdoctor.mvvm.bean.TwoNameCertificationBean;

import io.reactivex.Observable;

public interface ICertificateInfoRepository {


    Observable<NullableData<Object>> createCaAccount(
           String doctorName
    );

    /**
     * Takes the same AuthInfoBean type as commitAuth, and authInfo reads that bean type back.
     */
    Observable<NullableData<Object>> tempSaveAuthInfo(AuthInfoBean model);
    Observable<NullableData<Object>> commitAuth(AuthInfoBean model);

    Observable<NullableData<AuthInfoBean>> authInfo();

    Observable<NullableData<SilentCaAuthBean>> applySilentCaAuth();

    /**
     * Overloaded by argument count: this three-argument form includes an SMS code and yields
     * NameCertificationBean, while the two-argument form yields TwoNameCertificationBean.
     */
    Observable<NullableData<NameCertificationBean>> verifyNameCertification(String name,String idCard,String sms);
    //两要素 认证上传
    Observable<NullableData<TwoNameCertificationBean>> verifyNameCertification(String name,String idCard);


    /**
     * newVerifyNameCertificationSms takes the same arguments, but this call delivers its result in
     * BaseHttpResult rather than NullableData.
     */
    Observable<BaseHttpResult<NameCertificationSmsBean>> verifyNameCertificationSms(String mobile, String checkUserLimit);

    Observable<NullableData<NameCertificationSmsBean>> newVerifyNameCertificationSms(String mobile, String checkUserLimit);

}
