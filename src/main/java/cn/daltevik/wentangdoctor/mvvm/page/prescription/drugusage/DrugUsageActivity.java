/*
 * Binds DrugUsagePage to DrugUsageViewModel and, on every resume including returns to the page,
 * passes a fixed page identifier to TrackerController.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage;

import com.welletix.utils.TrackerController;
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

/**
 * 药品用法页面的入口
 */
public final class DrugUsageActivity extends BaseMVVMActivity<DrugUsagePage, DrugUsageViewModel> {

    @Override
    protected void onResume() {
        super.onResume();
        TrackerController.Companion.trackPage("zyys-page-index-im-prescription-AddToPrescription");
    }
}
