package com.ixrelor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixrelor.chat.image.AttachDetail;
import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.network.JsonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.im.model.AttachRespData;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.model.UploadSingleFileModel;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Uploads the file of an older chat message through the chat's attachment upload
 * (api/chat/1.0/im_upload on the gateway, the file as "fileUploads", the detail's facts as fields).
 * The answer's JSON becomes the message's content and the message goes to the handler, as
 * TYPE_SENDIMAGE for a picture and TYPE_SENDAUDIO for a voice, where the page sends it on; a
 * failed upload goes there too, with no answer in the content, and the page shows the send as failed.
 */
public class UploadFileTask {

	private final Context context;
	private final AttachDetail detail;
	private final File file;
	private final Handler handler;
	private final MessageItem item;

	public UploadFileTask(Context context, AttachDetail detail, File file, Handler handler, MessageItem item) {
		this.context = context.getApplicationContext();
		this.detail = detail;
		this.file = file;
		this.handler = handler;
		this.item = item;
	}

	public void execute() {
		Map<String, String> params = new HashMap<>();
		params.put("uid", detail.getUserName());
		params.put("userName", detail.getUserName());
		params.put("userToken", detail.getUserToken());
		params.put("fileName", detail.getFileName());
		params.put("appName", detail.getAppName());
		params.put("fileStatus", String.valueOf(detail.getFileStatus()));
		params.put("srcOffset", String.valueOf(detail.getSrcOffset()));
		params.put("appVer", DeviceUtil.getAppVer(context));
		params.put("appType", String.valueOf(BaseCommonUtil.APP_TYPE));
		params.put("os", "Android");
		params.put("osType", DeviceUtil.getDeviceName());
		params.put("deviceUUID", DeviceUtil.getDeviceUUID(context));
		// a field the detail lacks (no token stored yet) is left out: a form part needs a value
		params.values().removeAll(Collections.singleton(null));
		UploadSingleFileModel<AttachRespData> model = new UploadSingleFileModel<>();
		model.setBaseUrl(NetworkActionUtil.getGwBaseUrl(context));
		model.setMethodType(HttpMethodType.POST);
		model.setUrl("api/chat/1.0/im_upload");
		model.setExtraParams(params);
		model.setFile(file);
		model.setFileKey("fileUploads");
		model.settClass(AttachRespData.class);
		model.setObserver(new Observer<AttachRespData>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(AttachRespData resp) {
				item.setContent(JsonUtil.convertObjToJson(resp));
				if (handler != null) {
					Message msg = Message.obtain();
					// ChatActivity.HandleMsgType: TYPE_SENDAUDIO 4, TYPE_SENDIMAGE 2
					msg.what = "Audio".equals(item.getType()) ? 4 : 2;
					msg.obj = item;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e("UploadFileTask", "upload of " + file + " failed", e);
				// the content holds no upload answer, so the page shows the send as failed
				if (handler != null) {
					handler.obtainMessage("Audio".equals(item.getType()) ? 4 : 2, item).sendToTarget();
				}
			}

			@Override
			public void onComplete() {
			}
		});
		NetworkActionUtil.uploadSingleFile(context, model);
	}
}
