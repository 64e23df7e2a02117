package cn.daltevik.wentangdoctor.mvvm.page.selecthospital;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

/**
 * 选择所在医院的界面
 */
public final class SelectHospitalActivity extends BaseMVVMActivity<SelectHospitalPage, SelectHospitalViewModel> {
}
