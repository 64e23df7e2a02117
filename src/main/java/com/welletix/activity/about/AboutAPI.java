/*
 * Builds and sends the feedback request for the about screens through a lazily created shared
 * instance. sendServiceOpinion puts the contact and the text into a body map, posts it to the
 * feedback API path and asks for the reply as a TicklingPOJO, which reaches the given listener;
 * the returned Disposable comes from NetworkActionUtil.
 */
package com.welletix.activity.about;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AboutAPI {
	private static AboutAPI sInstance = null;
	
	/**
	 * The instance is created on the first call and reused by every later call.
	 */
	public static AboutAPI getInstance(){
		if(sInstance==null){
			sInstance = new AboutAPI();
		}
		return sInstance;
	}
	/***
	 * 意见反馈和客服联系
	 * @param contact
	 */
	public Disposable sendServiceOpinion(GWResponseListener responseListener,String contact,String opinion){
		// The body keys are userContact and content; the caller passes an empty contact string
		// when none was entered.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userContact", contact);
		params.put("content", opinion);
		GWRequestModel model = new GWRequestModel();
		model.setResponseListener(responseListener);
		model.setMethodType(HttpMethodType.POST);
        model.setAction("feedback");
        model.setApiPath("/api/feedback/1.0/dt_feedback");
		// The response is turned into this class, which is why listeners check for a TicklingPOJO.
		model.settClass(TicklingPOJO.class);
		model.setBodyMap(params);
		return NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
	}
}
