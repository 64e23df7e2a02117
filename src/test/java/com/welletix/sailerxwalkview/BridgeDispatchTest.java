/*
 * Drives LanvavioManagerHelper, ActionManager and LanvavioChromeClient inside a Robolectric
 * activity and WebView, reading the JavaScript the bridge evaluates through the WebView's shadow.
 * setUp installs a RecordingProxy through initWebViewConfig and adds an EchoHandler to
 * ActionManager's static action list. tearDown clears that list, so handlers do not pile up across
 * tests. EchoHandler answers its action with the param's key through the proxy helper's success
 * callback, and the tests compare the resulting script text. RecordingProxy collects, in opened,
 * the screens the bridge asks to open.
 */
package com.welletix.sailerxwalkview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.content.Intent;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.action.ActionManager;
import com.welletix.sailerxwalkview.action.ISelfActionManager;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioChromeClient;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welletix.sailerxwalkview.util.LanvavioProxyHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The web container's bridge: a page's call reaches the handler registered for its action and is answered; a page's
 * camera or microphone request waits for the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {

    /** Records the calls it takes; answers with the parameter's "key". */
    static class EchoHandler extends LanvavioActionHandler {
        /**
         * The action this handler accepts; any other action returns false, so dispatch can move on
         * to another handler.
         */
        final String name;
        final List<String> calls = new ArrayList<>();

        EchoHandler(String name) {
            this.name = name;
        }

        /**
         * Records the callback id before parsing param, so a param that is not JSON still leaves a
         * recorded call and then throws JSONException. The bad-parameter test expects that throw
         * to come back to the page as onFail.
         */
        @Override
        public boolean handlerUrl(String action, String param, Activity activity, WebView webView, String callId)
                throws org.json.JSONException {
            if (!name.equals(action)) {
                return false;
            }
            calls.add(callId);
            String key = new JSONObject(param).getString("key");
            // The success callback wraps the value as {"data": key}, as the first test's expected
            // script shows.
            LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                    .jsOnSuccessCallBack(callId, activity, webView, key);
            return true;
        }
    }

    /**
     * A screen that supplies its own handler list; the handler is static and outlives each build,
     * so the test clears its calls before use.
     */
    public static class SelfActivity extends Activity implements ISelfActionManager {
        static EchoHandler own = new EchoHandler("getNativeData");

        @Override
        public List<LanvavioActionHandler> getActionHandlers() {
            return Collections.singletonList(own);
        }
    }

    private final List<String> opened = new ArrayList<>();
    /**
     * Shares its action name with SelfActivity's handler, so whether this one stays empty shows
     * which list was asked first.
     */
    private final EchoHandler appHandler = new EchoHandler("getNativeData");
    private Activity activity;
    private WebView webView;

    @Before
    public void setUp() {
        LanvavioManagerHelper.getInstance().initWebViewConfig(
                org.robolectric.RuntimeEnvironment.getApplication(), new RecordingProxy());
        // The action list is shared and static; tearDown's clear() removes this entry again.
        ActionManager.getActions().add(appHandler);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
    }

    @After
    public void tearDown() {
        ActionManager.getActions().clear();
    }

    private String lastScript() {
        // Only the latest evaluated script is kept, so each check must directly follow the call it
        // tests.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void aPageCallReachesTheHandlerOfItsActionAndIsAnsweredWithItsResult() {
        // A call is a JSON string holding action, param and callbackId; handleJsCall returns
        // whether some handler took it.
        boolean taken = LanvavioManagerHelper.getInstance().handleJsCall(activity, webView,
                "{\"action\":\"getNativeData\",\"param\":{\"key\":\"doctorName\"},\"callbackId\":\"cb7\"}");

        assertTrue(taken);
        assertEquals(Collections.singletonList("cb7"), appHandler.calls);
        assertEquals("Lanvavio.onSuccess('cb7',{\"data\":\"doctorName\"})", lastScript());
    }

    @Test
    public void anActionNobodyTakesAndABadParameterAreAnsweredWithAFail() {
        // An unknown action returns false and still answers the page with onFail for its callback
        // id.
        assertFalse(LanvavioManagerHelper.getInstance().handleJsCall(activity, webView,
                "{\"action\":\"noSuchAction\",\"param\":\"\",\"callbackId\":\"cb1\"}"));
        assertTrue(lastScript().startsWith("Lanvavio.onFail('cb1',"));

        // A known action whose param is not a JSON object fails inside EchoHandler and is answered
        // with onFail too.
        LanvavioManagerHelper.getInstance().handleJsCall(activity, webView,
                "{\"action\":\"getNativeData\",\"param\":\"not json\",\"callbackId\":\"cb2\"}");
        assertTrue(lastScript().startsWith("Lanvavio.onFail('cb2',"));
    }

    @Test
    public void aScreensOwnHandlerIsAskedBeforeTheApps() {
        SelfActivity self = Robolectric.buildActivity(SelfActivity.class).setup().get();
        SelfActivity.own.calls.clear();

        // Dispatching with a SelfActivity asks its own handlers first; the app handler with the
        // same action is not reached.
        ActionManager.dispatch("getNativeData", "{\"key\":\"k\"}", self, webView, "cb3");

        assertEquals(Collections.singletonList("cb3"), SelfActivity.own.calls);
        assertTrue(appHandler.calls.isEmpty());
    }

    @Test
    public void aRedirectOpensTheNamedNativeScreenWithItsJson() {
        LanvavioManagerHelper.getInstance().getLanvavioProxyHelper()
                .handleRedirect("native://patientDetail:{\"id\":3}", activity, webView);

        assertEquals(Collections.singletonList("patientDetail|{\"id\":3}"), opened);
    }

    @Test
    public void aPagesCameraRequestIsGrantedOnlyWhenTheUserAllowsIt() {
        List<String> answers = new ArrayList<>();
        // Hand-built request that asks only for video capture and records whether it was granted
        // or denied.
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://h5.example/"); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answers.add("grant"); }
            @Override public void deny() { answers.add("deny"); }
        };
        // Nothing is answered yet; the request waits on the dialog the client shows.
        new LanvavioChromeClient(activity, null, null).onPermissionRequest(request);
        assertTrue(answers.isEmpty());

        // Pressing the negative button and idling the looper leads to exactly one deny and no
        // grant.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("deny"), answers);
    }

    /** The app's side of the container, recording the screens it is asked to open. */
    class RecordingProxy extends LanvavioProxyHelper {
        @Override public String getUserAgent() { return "test"; }
        @Override public String getUserInfo(Activity activity) { return "{}"; }
        @Override public void handleShare(String param, Activity activity, WebView webView) { }
        /**
         * Records viewId|param, the format the redirect test compares.
         */
        @Override public void startIntent(String viewId, Activity activity, String param) { opened.add(viewId + "|" + param); }
        @Override public void startIntentBllActivity(Activity activity, String url) { opened.add(url); }
        @Override public boolean HandlerPayResult(int requestCode, int resultCode, Intent data, Activity activity) { return false; }
        @Override public String checkH5Version(String jsonData) { return null; }
        @Override public String checkH5UpDateData(String jsonData) { return null; }
        @Override public boolean isHideNavBar(String pageUrl) { return false; }
        @Override public boolean showOrHideTabBar(Activity activity, WebView webView, String callId, int visibility) { return false; }
        @Override public String getRepoConfigJsonRelpath(String name) { return null; }
        @Override public int getConfigVersion(String name) { return 0; }
    }
}
