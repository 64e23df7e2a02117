/*
 * MVVM activity for the historical medical records list, pairing HistoricalMedicalRecordsPage with
 * its view model.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history;

import com.welletix.utils.TrackerController;
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

public final class HistoricalMedicalRecordsActivity extends BaseMVVMActivity<HistoricalMedicalRecordsPage, HistoricalMedicalRecordsViewModel> {
    @Override
    protected void onResume() {
        // Calls super first so the base lifecycle runs. It then records a page view each time the
        // screen resumes, including on return from another screen.
        super.onResume();
        TrackerController.Companion.trackPage("zyys-page-index-im-case-history");
    }
}
