/*
 * Declares a mixed set of account- and app-level server calls, from consultation and online-status
 * switches to splash advertising, privacy checks and remote configuration. Each call returns an
 * Observable with its value wrapped in NullableData, and the interface sets no order between
 * calls.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.accout.bean.CommonTrueOrFalseResult;
import cn.daltevik.wentangdoctor.accout.bean.PrivacyProtocolBean;
import cn.daltevik.wentangdoctor.accout.bean.SplashAdvertisementBean;
import cn.daltevik.wentangdoctor.business.bean.AppRemoteConfig;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.common.data.DoctorActiveStatusBean;
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean;
import cn.daltevik.wentangdoctor.home.mainpage.bean.ArticleListResult;
import cn.daltevik.wentangdoctor.mine.bean.AdvisoryPriceResult;
import cn.daltevik.wentangdoctor.mine.bean.PrescriptionStatus;

import io.reactivex.Observable;

/**
 * changeConsultationStatus writes all three consultation switches at once, and
 * queryConsultationStatus reads them back as the same PrescriptionStatus type. To turn off only
 * chat, pass the current prescribe and video values unchanged.
 */
public interface ICommonActionRepository {

    /**
     * 修改问诊状态
     *
     * @param chatStatus       聊天状态，true,开启，false,关闭
     * @param prescribeStatus  开处方的状态，true，开启，false,关闭
     * @param videoChatStatus  视屏咨询开启状态
     */
    Observable<NullableData<PrescriptionStatus>> changeConsultationStatus(
            boolean chatStatus,
            boolean prescribeStatus,
            boolean videoChatStatus
    );

    /**
     * 查询问诊状态
     */
    Observable<NullableData<PrescriptionStatus>> queryConsultationStatus();


    /**
     * 上传设备地址
     */
    Observable<NullableData<Object>> synchronizeDoctorOpenAppStatus();


    /**
     * 查询登陆的 icon
     *
     * @param funType          查询类型 固定传入 LOGIN_HOME
     */
    Observable<NullableData<ArticleListResult>> getMedicalAdvice(String funType);

    /**
     * 开屏广告接口
     */
    Observable<NullableData<SplashAdvertisementBean>> getSplashAdvertisement();

    /**
     * 修改手机号的接口
     *
     * @param phone   手机号
     * @param smsCode 验证码
     */
    Observable<NullableData<CommonTrueOrFalseResult>> modifyMobile(String phone, String smsCode);

    /**
     * 获取医生的在线状态
     */
    Observable<NullableData<DoctorActiveStatusBean>> getDoctorActiveStatus();

    /**
     * 请求变更医生的在线状态
     */
    Observable<NullableData<SimpleResponseBean>> changeDoctorActiveStatus();

    /**
     * Takes no argument, so the caller passes no version to compare against.
     */
    Observable<NullableData<PrivacyProtocolBean>> checkPrivacyUpdate();

    /**
     * 获取资询费
     */
    Observable<NullableData<AdvisoryPriceResult>> getAdvisoryPrice(Long doctorId);

    Observable<NullableData<AppRemoteConfig>> queryRemoteConfig();
}
