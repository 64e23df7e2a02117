/*
 * Back-key routing happens entirely in dispatchKeyEvent, while the onKeyDown and onKeyUp overrides
 * only delegate. The proxy helper is read from the LanvavioManagerHelper singleton at the moment
 * of each key event.
 */
package com.welletix.sailerxwalkview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;

/**
 * WebView whose back key first lets LanvavioManagerHelper close its share popup and otherwise steps
 * back through page history.
 */
public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key release is acted on. The press, and every non-back key, goes to the
            // default dispatch unchanged.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().isNeedHandlerBackKeyPress()){
                    LanvavioManagerHelper.getInstance().getLanvavioProxyHelper().dismissSharePopup();
                    return true;
                }else{
                    if (canGoBack()) {
                        goBack();
                        return true;
                    }else{
                        // With no popup to close and no history left, the event falls to the
                        // default dispatch, leaving the back press to the host.
                        return super.dispatchKeyEvent(event);
                    }
                }
            }else{
                return super.dispatchKeyEvent(event);
            }
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
