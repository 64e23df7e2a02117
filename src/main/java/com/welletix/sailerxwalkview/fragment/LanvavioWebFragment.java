/*
 * Builds its view in code: a web view with an error note layered over it, both filling a
 * FrameLayout. It then sets up the bridge, installs LanvavioWebViewClient with the note, and loads
 * pageUrl. Tapping the note reuses loadPageToUrl to retry, and onDestroyView removes the web view
 * from the helper and destroys it.
 */
package com.welletix.sailerxwalkview.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletix.fragment.BaseTopFragment;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.util.LanvavioManagerHelper;
import com.welletix.sailerxwalkview.util.LanvavioWebViewClient;
import com.welletix.sailerxwalkview.widget.MyWebView;

/**
 * The web page of the container: loads the URL it was given (LanvavioActionHandler.PageToUrl), with the bridge
 * set up; a failed load shows an error note that reloads on a tap.
 */
public class LanvavioWebFragment extends BaseTopFragment {

    private MyWebView webView;
    private String pageUrl;

    public static LanvavioWebFragment newInstance(String url) {
        LanvavioWebFragment fragment = new LanvavioWebFragment();
        Bundle args = new Bundle();
        args.putString(LanvavioActionHandler.PageToUrl, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments leave pageUrl null, and then loadPageToUrl loads nothing.
        pageUrl = getArguments() == null ? null : getArguments().getString(LanvavioActionHandler.PageToUrl);
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new MyWebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayout errorPage = new LinearLayout(inflater.getContext());
        errorPage.setGravity(Gravity.CENTER);
        TextView note = new TextView(inflater.getContext());
        note.setText("页面加载失败，点击重试");
        errorPage.addView(note);
        errorPage.setVisibility(View.GONE);
        errorPage.setOnClickListener(v -> {
            errorPage.setVisibility(View.GONE);
            loadPageToUrl();
        });
        // Because it is added after the web view, the note draws over it when the client makes it
        // visible.
        root.addView(errorPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Setup comes before the client and the first load so the bridge is in place when the page
        // starts.
        LanvavioManagerHelper.getInstance().setUpWebView(requireActivity(), webView);
        webView.setWebViewClient(new LanvavioWebViewClient(webView, requireActivity(), errorPage));
        loadPageToUrl();
        return root;
    }

    public void loadPageToUrl() {
        // Guards against a call before onCreateView or with no URL.
        if (webView != null && pageUrl != null) {
            webView.loadUrl(pageUrl);
        }
    }

    @Override
    public void onDestroyView() {
        // The view is removed from the helper first, while it is still alive, and only then
        // destroyed.
        LanvavioManagerHelper.getInstance().removeWebView(webView);
        webView.destroy();
        super.onDestroyView();
    }
}
