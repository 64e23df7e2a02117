package com.ixrelor.area_patient.area_service;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.CstServicePOJO;

/**
 * 客服接口
 * 
 */
public class ListCstServiceAPI {

	/**
	 * Created lazily on the first getInstance call and then shared by every caller.
	 */
	private static ListCstServiceAPI sInstance;

	public static ListCstServiceAPI getInstance() {
		if (sInstance == null) {
			sInstance = new ListCstServiceAPI();
		}
		return sInstance;
	}

	/**
	 * Posts with no body. The reply is parsed as CstServicePOJO and handed to listener, and the
	 * action string identifies this request.
	 */
	public void cstService(GWResponseListener listener) {
		GWRequestModel model = new GWRequestModel();
		model.setResponseListener(listener);
		model.setMethodType(HttpMethodType.POST);
		model.setAction("list-cstService");
		model.setApiPath("api/feedback/1.0/dt_list_cstService");
		model.settClass(CstServicePOJO.class);
		model.setBodyMap(null);
		NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
	}

	// 获取服务描述内容
	public void getServiceDesc(GWResponseListener listener) {
		// Same request shape as cstService, but the reply is parsed as ServiceDescPOJO.
		GWRequestModel model = new GWRequestModel();
		model.setResponseListener(listener);
		model.setMethodType(HttpMethodType.POST);
		model.setAction("sysconf-customerServiceDesc");
		model.setApiPath("api/sysconf/1.0/dt_sysconf_customerServiceDesc");
		model.settClass(ServiceDescPOJO.class);
		model.setBodyMap(null);
		NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
	}
}
