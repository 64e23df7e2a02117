/*
 * Takes an incoming intent, re-broadcasts it inside the app through WechatReceiver.sendResponse,
 * and then closes without showing anything.
 */
package dradenex.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class WechatCallbackActivity extends Activity {

	private final void handleIntent(Intent intent) {
		WechatReceiver.sendResponse(this, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handleIntent(getIntent());

		// Finishing right after forwarding leaves no screen behind; onNewIntent does the same for
		// intents that reach an existing instance.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);

		finish();
	}
}
