/*
 * Uploads locally stored channel statistics for the current user and removes them once the server
 * accepts them. Each start loads every stored Channel row for the cached uid and sends the list to
 * AppAPI, with this service as the response listener. A successful response deletes the rows just
 * sent and reloads the table, so send, delete and reload repeat until no rows remain.
 */
package com.ixrelor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ixrelor.area_patient.AppAPI;
import com.ixrelor.area_patient.entity.Channel;
import com.ixrelor.base.BasePOJO;
import com.ixrelor.database.ChannelDBService;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.OnResponseListener;

import java.util.List;

/**
 * 渠道统计上传服务
 * 
 * @ClassName: UploadChannelService
 * 
 */
public class UploadChannelService extends Service implements
		OnResponseListener {
	public final static String ACTION = "cn.daltevik.wentang.UploadChannelService";
	private final static String TAG = "UploadChannelService";
	/**
	 * Shared across instances; onResponse deletes the row with this id after every successful
	 * upload.
	 */
	public static Channel channel;

	private String uid;
	/**
	 * Holds the batch from the latest read; onResponse deletes exactly these rows, so each send
	 * replaces it before its request goes out.
	 */
	private List<Channel> channels;

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "UploadChannelService onBind");
		return null;
	}

	@Override
	public void onCreate() {
		Log.v(TAG, "UploadChannelService onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.v(TAG, "UploadChannelService onStart");
		// Uploads run on each start delivered through onStart; onStartCommand only logs and
		// returns the superclass result.
		sendChannelInfo(this);
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "UploadChannelService onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onResponse(Object response, String requestAction, boolean doCache) {
		// A null or unsuccessful response deletes nothing and sends nothing more, so the rows stay
		// stored until the next start.
		if (response != null) {
			BasePOJO pojo = (BasePOJO) response;
			if (pojo.isResultSuccess()) {
				if (channels != null) {
					for (Channel sent : channels) {
						ChannelDBService.getInstance(getApplicationContext())
								.delete(sent.get_id());
					}
				}
				// 删除本条渠道信息
				ChannelDBService.getInstance(getApplicationContext()).delete(
						channel.get_id());

				// 将存储在sqllite的渠道信息全部发送完毕
				sendChannelInfo();
			}
		}
	}

	@Override
	public boolean isDisable() {
		return false;
	}

	/**
	 * 发送sqlite数据库的渠道信息
	 */
	private void sendChannelInfo(Context context) {
		// The uid is looked up once and cached; while the store returns null, the lookup repeats
		// on every send and showAll is called with null.
		if (uid == null) {
			uid = KeyValueDBService.getInstance(context).findValue("uid");
		}
		channels = ChannelDBService.getInstance(context).showAll(uid);
		if (channels != null && channels.size() > 0) {
			AppAPI.getInstance(context).sendChannelInfoList(this, channels);
			// Sent rows are removed only after a successful response, so failed uploads are kept.
		}
	}

	private void sendChannelInfo() {
		if (uid == null) {
			uid = KeyValueDBService.getInstance(getApplicationContext())
					.findValue("uid");
		}
		// 重新读取，避免重复发送已上传的渠道信息
		channels = ChannelDBService.getInstance(getApplicationContext())
				.showAll(uid);
		// The upload chain ends only here, when the reload returns null or no rows.
		if (channels != null && channels.size() > 0) {
			AppAPI.getInstance(getApplicationContext()).sendChannelInfoList(
					this, channels);
		}
	}
}
