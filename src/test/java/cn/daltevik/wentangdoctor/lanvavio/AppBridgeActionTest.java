/*
 * Robolectric tests that feed JSON action strings straight into the bridge helper's handleJsCall
 * and then check the effect on the app and the JavaScript answer sent back into the WebView. Each
 * request carries an action, an optional param and a callbackId, and each answer is checked only
 * by its onSuccess prefix carrying that same callbackId. The clipboard and open/close tests use a
 * bare Activity with a WebView that is never attached to it. The nav-bar tests instead start the
 * web screen through its show method and take the page's WebView out of that screen's fragment,
 * because those calls change that screen's toolbar.
 */
package cn.daltevik.wentangdoctor.lanvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web container's bridge as the app sets it up: a page's actions reach the app's own handlers. */
@RunWith(RobolectricTestRunner.class)
public class AppBridgeActionTest {

    @Test
    public void aPagesCopyWordCallPutsTheTextOnTheClipboardAndIsAnswered() {
        // setup() takes the activity through create, start and resume, so it can serve as the
        // Context whose clipboard service the copy action writes to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);

        // The result is asserted true below; cb4 is the id the answer must echo back.
        boolean taken = LanvavioManagerHelper.getInstance().handleJsCall(activity, webView,
                "{\"action\":\"copyWord\",\"param\":\"WX-20931\",\"callbackId\":\"cb4\"}");

        assertTrue(taken);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read, so the copy must leave a clip whose
        // first text is exactly the param string.
        assertEquals("WX-20931", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The shadow keeps only the latest script evaluated on this WebView, so the success answer
        // must be the last script the call runs.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb4'"));
    }

    @Test
    public void aPagesOpenCallStartsAWebScreenAndItsCloseBrowserCallClosesItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        LanvavioManagerHelper bridge = LanvavioManagerHelper.getInstance();

        assertTrue(bridge.handleJsCall(activity, webView, "{\"action\":\"open\",\"param\":\"https://h5.example/a.html\",\"callbackId\":\"cb1\"}"));
        // The shadow hands back recorded start intents in order, so this is the intent the open
        // call produced.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanvavioWebActivity.class.getName(), opened.getComponent().getClassName());
        // The page URL travels as a string extra under the handler's PageToUrl key.
        assertEquals("https://h5.example/a.html", opened.getStringExtra(LanvavioActionHandler.PageToUrl));

        // closeBrowser has no param and acts on the activity passed in, which is the one asserted
        // as finishing next, not the screen started above.
        assertTrue(bridge.handleJsCall(activity, webView, "{\"action\":\"closeBrowser\",\"callbackId\":\"cb2\"}"));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb2'"));
    }

    @Test
    public void aPagesNavBarCallsChangeItsScreensToolbarAndAreAnswered() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the intent that show starts rather than launching it, so the next
        // statement builds the screen from that intent.
        LanvavioWebActivity.show(host, "https://h5.example/a.html");
        LanvavioWebActivity screen = Robolectric.buildActivity(LanvavioWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The WebView is taken as child 0 of the fragment's root view; any other view in that slot
        // would fail the cast.
        WebView page = (WebView) ((ViewGroup) screen.fragment.getView()).getChildAt(0);
        LanvavioManagerHelper bridge = LanvavioManagerHelper.getInstance();

        assertTrue(bridge.handleJsCall(screen, page,
                "{\"action\":\"configNavBar\",\"param\":{\"title\":\"用药指导\",\"color\":\"#3A7BFF\"},\"callbackId\":\"cb5\"}"));
        assertEquals("用药指导", screen.getCustomToolbar().getTvCenterTitle().getText().toString());
        // The toolbar background must be a ColorDrawable holding exactly the parsed colour int;
        // any other drawable type fails the cast.
        assertEquals(Color.parseColor("#3A7BFF"), ((ColorDrawable) screen.getCustomToolbar().getBackground()).getColor());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb5'"));

        assertTrue(bridge.handleJsCall(screen, page, "{\"action\":\"hideNavBar\",\"callbackId\":\"cb6\"}"));
        // The toolbar must be GONE, not INVISIBLE, and the showNavBar call below must bring the
        // same toolbar back to VISIBLE.
        assertEquals(View.GONE, screen.getCustomToolbar().getVisibility());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb6'"));

        assertTrue(bridge.handleJsCall(screen, page, "{\"action\":\"showNavBar\",\"callbackId\":\"cb7\"}"));
        assertEquals(View.VISIBLE, screen.getCustomToolbar().getVisibility());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb7'"));
    }

    /**
     * "#fff" is the three-digit form, which Color.parseColor does not accept (it takes #RRGGBB or
     * #AARRGGBB), so this test checks only the title and the answer, not the background.
     */
    @Test
    public void aPagesNavBarCallWithAShortHexColourSetsTheTitleAndIsAnswered() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LanvavioWebActivity.show(host, "https://h5.example/a.html");
        LanvavioWebActivity screen = Robolectric.buildActivity(LanvavioWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) screen.fragment.getView()).getChildAt(0);

        assertTrue(LanvavioManagerHelper.getInstance().handleJsCall(screen, page,
                "{\"action\":\"configNavBar\",\"param\":{\"title\":\"用药指导\",\"color\":\"#fff\"},\"callbackId\":\"cb8\"}"));
        assertEquals("用药指导", screen.getCustomToolbar().getTvCenterTitle().getText().toString());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("Lanvavio.onSuccess('cb8'"));
    }
}
