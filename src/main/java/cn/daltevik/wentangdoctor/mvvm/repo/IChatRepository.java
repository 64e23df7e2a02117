/*
 * Declares one call that reports, as an OrderOverBean, whether an order for a given doctor has
 * ended.
 */
package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.im.bean.OrderOverBean;

import io.reactivex.Observable;

public interface IChatRepository {

    /**
     * 订单是否结束的逻辑
     */
    Observable<NullableData<OrderOverBean>> orderStatus(long orderId, long doctorId);
}
