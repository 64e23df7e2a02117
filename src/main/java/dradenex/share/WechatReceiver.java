/*
 * Passes responses around inside the app as broadcasts with one shared action. sendResponse wraps
 * an intent as an extra and broadcasts it restricted to the sender's own package. Subclasses
 * registered through register receive it in onReceive and get the wrapped intent in onResponse.
 * unregister ignores a null context and any exception from unregistering.
 */
package dradenex.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public abstract class WechatReceiver extends BroadcastReceiver {

	/**
	 * Built from this class's Package object, so the sender and the filter always agree on the
	 * same string.
	 */
	private static final String ACTION = (WechatReceiver.class.getPackage() + ".action.WECHAT_RESP");

	public static void register(Context context, WechatReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		context.registerReceiver(receiver, filter);
	}

	public static void unregister(Context context, WechatReceiver receiver) {
		if (context == null) {
			return;
		}

		try {
			context.unregisterReceiver(receiver);
		} catch(Exception e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(ACTION, intent.getAction())) {
			// The wrapped intent may be null if the broadcast lacks the extra, so onResponse must
			// handle null.
			Intent resp = intent.getParcelableExtra("wechat_resp");
			onResponse(resp);
		}
	}

	public abstract void onResponse(Intent data);

	public static void sendResponse(Context context, Intent intent) {
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ACTION);
		broadcastIntent.putExtra("wechat_resp", intent);
		// Setting the package restricts delivery to receivers in this app.
		broadcastIntent.setPackage(context.getPackageName());

		context.sendBroadcast(broadcastIntent);
	}
}
