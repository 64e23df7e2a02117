package com.welletix.fragment;

/** The base of the app's fragments: the same thing as com.welletix.jkysbase.baseclass.BaseTopFragment. */
public class BaseTopFragment extends com.welletix.jkysbase.baseclass.BaseTopFragment {
}
