package cn.daltevik.wentangdoctor.mvvm.page.selectdept;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

/**
 * 选择专长的界面
 */
public final class SelectDeptActivity extends BaseMVVMActivity<SelectDeptPage, SelectDeptViewModel> {
}
