package cn.daltevik.wentangdoctor.lanvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web container's bridge as the app sets it up: a page's action reaches the app's own handler. */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeActionTest {

    @Test
    public void aPagesCopyWordCallPutsTheTextOnTheClipboardAndIsAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);

        boolean taken = LanvavioManagerHelper.getInstance().handleJsCall(activity, webView,
                "{\"action\":\"copyWord\",\"param\":\"WX-20931\",\"callbackId\":\"cb4\"}");

        assertTrue(taken);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WX-20931", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb4'"));
    }
}
