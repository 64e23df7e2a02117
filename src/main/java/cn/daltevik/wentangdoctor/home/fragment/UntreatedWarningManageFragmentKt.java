/*
 * Declares two private int mode constants: 1 for not-edit and 2 for edit.
 */
package cn.daltevik.wentangdoctor.home.fragment;

public final class UntreatedWarningManageFragmentKt {

    private static final int MODE_NOT_EDIT = 1;
    private static final int MODE_EDIT = 2;
}
