package cn.daltevik.wentangdoctor.mvvm.page.setting;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

/**
 * 这是一个只用作测试代码的画面
 */
public final class TestSettingActivity extends BaseMVVMActivity<TestSettingPaga, TestSettingViewModel> {
}
