package com.welletix.sailerxwalkview.listener;

/**
 * Implemented by activities; LanvavioWebViewClient passes View.GONE or View.VISIBLE to
 * setFragmentBackVisible.
 */
public interface TitleBarInterface {
    void setFragmentTitleText(String title);
    void setFragmentNavigation(int point);
    void setFragmentBackVisible(int visible);
}
