package com.ixrelor.area_patient;

import android.content.Context;

import com.ixrelor.area_patient.entity.Channel;
import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;

import java.util.List;

/** The older version's app-wide requests: the channel log's counted actions sent in one list. */
public class AppAPI extends BaseAPI {

	public AppAPI(Context context) {
		super(context);
	}

	public static AppAPI getInstance(Context context) {
		return new AppAPI(context);
	}

	/** Sends the counted actions as "ccl" ("promotion-channel-count-list", allowed before login too). */
	public void sendChannelInfoList(OnResponseListener listener, List<Channel> channels) {
		MTHttpParameters params = new MTHttpParameters();
		params.setParameter("ccl", channels);
		executeHttpMethod(listener, TASKID.CHANNEL_COUNT_LIST, params);
	}

	public static final class TASKID {
		public static final String CHANNEL_COUNT_LIST = "promotion-channel-count-list";
	}
}
