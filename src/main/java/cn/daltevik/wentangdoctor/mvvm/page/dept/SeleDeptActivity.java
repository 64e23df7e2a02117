/*
 * Binds SeleDeptPage to SeleDeptViewModel through the base MVVM activity, adding no behavior of
 * its own.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

public final class SeleDeptActivity extends BaseMVVMActivity<SeleDeptPage, SeleDeptViewModel> {
}
