/*
 * Tests the older web page screen through EasyWebViewActivity, which the open helper starts on a
 * single URL. The tests drive the WebViewClient and the JavaScript interface the page registered,
 * both read from the ShadowWebView. They then check what was loaded or which toast appeared.
 */
package com.ixrelor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrelor.area_patient.area_task.TaskToast;
import com.welletix.activity.EasyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The older web pages: the user info goes to the pages of the site the page opened, not to another site a link
 * leads to; a page's native call, as a link or through the JavaScript bridge, shows its toast (on the main thread) and
 * loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    private EasyWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyWebViewActivity.class)
                .putExtra("url", "https://h5.example/a.html");
        return Robolectric.buildActivity(EasyWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theUserInfoGoesOnlyToThePagesOfTheOpenedSite() {
        // Robolectric runs no real pages, so the client is taken from the shadow and page-finished
        // events are fired by hand.
        WebView web = open().mWebView;
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(web, "https://h5.example/a.html");
        // A finished page on the opened site makes the page load a javascript: URL that calls
        // getUserInfo.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:getUserInfo("));

        web.loadUrl("https://other.example/b.html");
        client.onPageFinished(web, "https://other.example/b.html");
        // For the other site, the last loaded URL is still that page, so no getUserInfo script was
        // loaded after it.
        assertEquals("https://other.example/b.html", shadow.getLastLoadedUrl());
    }

    @Test
    public void aNativeCallLinkIsHandledInsteadOfLoaded() {
        WebView web = open().mWebView;
        // A true return from shouldOverrideUrlLoading means the web view does not load the link
        // itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "native-call:#page#toastsuccess:#saved"));
        assertTrue(ShadowToast.getLatestToast() instanceof TaskToast);
    }

    @Test
    public void aNativeCallFromTheBridgeThreadShowsItsToast() throws Exception {
        BaseWebViewActivity.WebViewPageClass bridge =
                (BaseWebViewActivity.WebViewPageClass) shadowOf(open().mWebView).getJavascriptInterface("androidInterface");
        // A lambda can capture only effectively final locals, so the one-element array lets it
        // hand back any throwable.
        Throwable[] failure = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge.androidGetUrl("native-call:#page#toastsuccess:#saved");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        // Idling after join runs whatever the bridge posted to the main thread, where the toast is
        // expected to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertTrue(ShadowToast.getLatestToast() instanceof TaskToast);
    }
}
