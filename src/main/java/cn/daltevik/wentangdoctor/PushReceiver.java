package cn.daltevik.wentangdoctor;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.welletix.common.util.PushUtil;
import com.welletix.database.CasheDBService;
import com.welletix.jkyslog.LogController;
import com.welletix.logininfo.area_login.LoginAPI;
import com.welletix.receiver.ReportReceiverData;
import com.cyrera.data.UnreadMsg;
import com.cyrera.event.ChangSocialLatestDynamicEvent;
import com.cyrera.event.ChangSocialMessageEvent;
import com.ixrelor.database.RedPointDBService;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles push broadcasts by the int "action" in the extras: 10001 carries a message payload and
 * 10002 carries this device's client ID. Other actions are ignored.
 */
public class PushReceiver extends BroadcastReceiver implements OnResponseListener {

	private Intent intentBroadcast = new Intent("cn.daltevik.wentangdoctor.msgCenter.broadcast");
	private Context context;

	public static String SOCIAL_LASTEST_DYNAMIC_BROADCAST_ACTION = "cn.daltevik.wentangdoctor.social.latest.dynamic";
	public static String SOCIAL_UNREAD_MSG_BROADCAST_ACTION = "cn.daltevik.wentangdoctor.social.unread.message";


	private Intent socialLatestDynamicBroadcast = new Intent(SOCIAL_LASTEST_DYNAMIC_BROADCAST_ACTION);
	private Intent socialUnreadMessageBroadcast = new Intent(SOCIAL_UNREAD_MSG_BROADCAST_ACTION);
	
	private StringBuilder payloadData = new StringBuilder();
	private final Gson gson = new Gson();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		this.context = context;
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			LogController.insertLog("event-receive-notification");

			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "receiver payload : " + data);

				com.welletix.common.model.PushData pushData = null;
				// A JSON syntax error is logged and leaves pushData null.
				try {
					pushData = gson.fromJson(data, new TypeToken<com.welletix.common.model.PushData>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				JSONObject jsonForCount;
				try {
					// The payload is parsed twice. Gson gives the typed fields; JSONObject exposes
					// the raw nested "data" object. A missing "data" key throws JSONException,
					// which skips all handling below.
					jsonForCount = new JSONObject(data);
					JSONObject dataObject = jsonForCount.getJSONObject("data");
					switch (pushData.getData().getType()) {
						case "100":
							// For type 100, the nested "data" object holds its own "data" field,
							// which is read as UnreadMsg.
							UnreadMsg msg = gson.fromJson(dataObject.get("data").toString(), UnreadMsg.class);
							socialUnreadMessageBroadcast.putExtra("messageCount", msg.getCount());
							// The count is cached as a string, then sent both as a broadcast and
							// as an EventBus event. Receivers and subscribers each see it.
							CasheDBService.getInstance(context).put("social_message_unread_num", String.valueOf(msg.getCount()));
							context.sendBroadcast(socialUnreadMessageBroadcast);
							EventBus.getDefault().post(new ChangSocialMessageEvent(msg.getCount()));
							break;
						case "101":
							// Type 101 stores the number 101 itself as the marker value and sends
							// no other data.
							CasheDBService.getInstance(context).put("social_latest_dynamic",String.valueOf(101));
							context.sendBroadcast(socialLatestDynamicBroadcast);
							EventBus.getDefault().post(new ChangSocialLatestDynamicEvent(101));
							break;
						default:
							// For any other type, report data and the refresh broadcast are
							// handled either way. A system notification is shown only when the app
							// is judged to be in the background.
							if (isBackgroundRunning(context)) {
								try {
									setReport(context, data, pushData);
									PushUtil.send2Notification(context, pushData, PushUtil.getIntent(context, pushData));
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
							} else if (data != null) {
								try {
									setReport(context, data, pushData);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							payloadData.append(data);
							payloadData.append("\n");
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// The client ID is stored under "sysconf-push" before being sent to the server. The
			// reply is ignored, so no listener is given.
			KeyValueDBService.getInstance(context).put("sysconf-push", cid);
			LoginAPI.getInstance().sendSysconfPush(null, cid);
			break;
		default:
			break;
		}
	}

	/**
	 * Only pushes whose targetPage is "report" are kept. The raw payload overwrites the last saved
	 * one and is added as a red-point entry. The msgCenter broadcast goes out on every call. Any
	 * exception is swallowed.
	 */
	private void setReport(Context context, String data, com.welletix.common.model.PushData pushData) {
		try {
			if (pushData.getData().getTargetPage().equals("report")) {
				//保存最后一条PUSH数据
				CasheDBService.getInstance(context).put("ReportReceiverData", data);
				ReportReceiverData rrd = new ReportReceiverData(pushData);
				if (rrd != null) {
					RedPointDBService.getInstance(context).put(rrd);
				}
			}
			context.sendBroadcast(intentBroadcast);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The app counts as background when the first running-process entry is not this package. It
	 * counts as foreground when the service or the list is unavailable.
	 */
	private boolean isBackgroundRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
			if (runningProcesses != null && runningProcesses.size() > 0) {
				ActivityManager.RunningAppProcessInfo info = runningProcesses.get(0);
				if (!info.processName.equals(context.getPackageName())) {
					Log.i(context.getPackageName(), "处于后台" + info.processName);
					return true;
				} else {
					Log.i(context.getPackageName(), "处于前台" + info.processName);
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public void onResponse(Object response, String taskId, boolean rawData) {
	}

	@Override
	public boolean isDisable() {
		return false;
	}

}
