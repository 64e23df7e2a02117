/*
 * Builds the HTTP requests for the home and gift-store features. Each method fills an
 * MTHttpParameters with the fields its call needs. It then passes them to the inherited
 * executeHttpMethod together with a TASKID constant naming the request. Results go to the given
 * OnResponseListener; for example, GiftExchangeActivity calls getOrderList and getGiftList and
 * sorts the replies in its onResponse.
 */
package com.ixrelor.area_patient.area_home;

import android.content.Context;

import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;

public class HomeAPI extends BaseAPI {
	/**
	 * Every getInstance call overwrites this field.
	 */
	private static HomeAPI instance;
	public HomeAPI(Context context) {
		super(context);
	}

	public static HomeAPI getInstance(Context context) {
		// Each call creates a new instance bound to the context passed in instead of reusing the
		// stored one.
		instance = new HomeAPI(context);
		return instance;
	}

	/**
	 * 领取积分列表
	 *
	 * @param listener
	 */
	public void getIndexbutton(OnResponseListener listener) {
		MTHttpParameters params = new MTHttpParameters();
		executeHttpMethod(listener, TASKID.RESOURCE, params);
	}

    /**
     * 下商品订单
     *
     * @param listener
     * @param orderJson
     *            订单信息
     */
    public void ordersSubmit(OnResponseListener listener, OrderListPOJO.ordersJson orderJson) {
        MTHttpParameters params = new MTHttpParameters();
        // Copies six order fields from the given ordersJson, so orderJson must not be null or the
        // first getter call throws.
        params.setParameter("vouchertype", orderJson.getVouchertype());
        params.setParameter("giftid", orderJson.getGiftid());
        params.setParameter("receivename", orderJson.getReceivename());
        params.setParameter("receivemobile", orderJson.getReceivemobile());
        params.setParameter("receiveaddres", orderJson.getReceiveaddres());
        params.setParameter("giftnum", orderJson.getGiftnum());
        executeHttpMethod(listener, TASKID.STOREORDERSUBMIT, params);
    }

    /**
	 * 礼品兑换记录接口
	 * "url=store_ordersList&orderField=2&orderSort=2&pageSize=100&filedValue=xx";
	 *
	 * @param listener
	 * @param lastOrderId
	 *            最后一个订单号
	 */
	public void getOrderList(OnResponseListener listener, String lastOrderId) {
		MTHttpParameters params = new MTHttpParameters();
		params.setParameter("orderField", "2");
		params.setParameter("orderSort", "2");
		params.setParameter("pageSize", "100");
		// lastOrderId is sent as filedValue, and GiftExchangeActivity passes "" for it.
		params.setParameter("filedValue", lastOrderId);
		executeHttpMethod(listener, TASKID.STOREORDERLIST, params);
	}

	/**
	 * 获取可兑换礼品列表 url = store_giftList &orderField=2&orderSort=2&pageSize=100
	 *
	 *
	 * @param listener
	 * @param lastGiftId
	 */
	public void getGiftList(OnResponseListener listener, String lastGiftId) {
		MTHttpParameters params = new MTHttpParameters();
		params.setParameter("orderField", "2");
		params.setParameter("orderSort", "2");
		params.setParameter("pageSize", 100);
		// Uses the same ordering and page size of 100 as getOrderList; lastGiftId is sent as
		// filedValue, and GiftExchangeActivity passes null.
		params.setParameter("filedValue", lastGiftId);
		executeHttpMethod(listener, TASKID.STOREGIFTLIST, params);
	}

    /**
     * 获取可红包礼品列表 url = store_giftList &orderField=2&orderSort=2&activityType=1&pageSize=100
     *
     * @param listener
     * @param lastGiftId
     */
    public void getGiftList(OnResponseListener listener, String lastGiftId, String activityType) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("orderField", "2");
        params.setParameter("orderSort", "2");
        params.setParameter("pageSize", 100);
        params.setParameter("filedValue", lastGiftId);
        // Matches the two-argument getGiftList except for this added activityType parameter.
        params.setParameter("activityType", activityType);
        executeHttpMethod(listener, TASKID.STOREGIFTLIST, params);
    }

    /**
     * 获取签到_排行榜信息
     * url=sysconf-checkinRank
     *
     */
    public void getcheckinRank(OnResponseListener listener) {
        // Sends no parameters, so the task id alone selects the call.
        MTHttpParameters params = new MTHttpParameters();
        executeHttpMethod(listener, TASKID.SYSCONFCHECKINRANK, params);
    }

    /**
     * String identifiers passed to executeHttpMethod to name each request.
     */
    public static final class TASKID {
		// 领取积分列表
		public static final String RESOURCE = "index-button";
		// 兑换列表
		public static final String STOREORDERLIST = "store_ordersList";
		// 可兑换礼品列表
		public static final String STOREGIFTLIST = "store_giftList";
		// 兑换礼品商品的订单
		public static final String STOREORDERSUBMIT = "store_ordersSubmit";
		// 获取消息未读条数
		public static final String MSG_UNREAD_COUNT = "msg-unread-count";

        //获取签到_排行榜信息
        public static final String SYSCONFCHECKINRANK = "sysconf-checkinRank";
    }
}
