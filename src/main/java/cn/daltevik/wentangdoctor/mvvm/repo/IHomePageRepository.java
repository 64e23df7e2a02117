/*
 * Declares the server calls that feed the home page, from unread and task counts to banners,
 * warning red points and quick-consult order grabbing. Every call returns an Observable of a
 * NullableData-wrapped bean, and the interface keeps no state or call order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean;
import cn.daltevik.wentangdoctor.home.bean.BannerBean;
import cn.daltevik.wentangdoctor.home.bean.WarningManageMessageBean;
import cn.daltevik.wentangdoctor.home.mainpage.bean.MsgUnreadCountPOJO;
import cn.daltevik.wentangdoctor.home.mainpage.bean.PrescriptionUnreadBean;
import cn.daltevik.wentangdoctor.mine.bean.ReceiveStatusBean;
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderBean;
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderResult;
import cn.daltevik.wentangdoctor.mvvm.page.home.model.DrugStoreUndealCountBean;
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeActionIconModel;
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeTaskModel;
import cn.daltevik.wentangdoctor.mvvm.page.home.model.ServicePackUnreadCountBean;

import io.reactivex.Observable;

public interface IHomePageRepository {

    Observable<NullableData<ReceiveStatusBean>> checkPrescriptionDoctor();

    /**
     * Takes only doctorId. quickConsultGrabbingOrder takes the same doctorId plus an orderId.
     */
    Observable<NullableData<GrabbingOrderBean>> getGrabbingOrderList(long doctorId);

    Observable<NullableData<MsgUnreadCountPOJO>> getUnreadSystemMessageCount(String msgTypeNo);

    /**
     * 获取药品的未读统计
     */
    Observable<NullableData<PrescriptionUnreadBean>> getDrugstoreUnreadMessageCount();

    Observable<NullableData<ServicePackUnreadCountBean>> queryServicePackUnreadCount();

    /**
     * Service pack, prescription and drugstore unread counts come from separate calls, each its
     * own request.
     */
    Observable<NullableData<DrugStoreUndealCountBean>> queryMyPrescriptionUndealCount();

    Observable<NullableData<BannerBean>> getHomePageBanner();

    Observable<NullableData<HomeTaskModel>> queryTaskNum();

    Observable<NullableData<WarningManageMessageBean>> getWarningManagerRedpoint();

    /**
     * Takes an array of ids, so several warning records go in one request.
     */
    Observable<NullableData<SimpleResponseBean>> hanlerWarningManageRecord(long[] ids);

    Observable<NullableData<HomeActionIconModel>> queryActionsList();

    Observable<NullableData<GrabbingOrderResult>> quickConsultGrabbingOrder(long doctorId, long orderId);
}
