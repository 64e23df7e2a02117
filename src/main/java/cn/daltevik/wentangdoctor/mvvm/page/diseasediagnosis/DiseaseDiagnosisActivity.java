/*
 * Binds DiseaseDiagnosisPage to DiseaseDiagnosisViewModel through the base MVVM activity and adds
 * only a page-tracking call.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis;

import com.welletix.utils.TrackerController;
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

public final class DiseaseDiagnosisActivity extends BaseMVVMActivity<DiseaseDiagnosisPage, DiseaseDiagnosisViewModel> {

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking runs on every resume, so returning to this screen counts as another page view.
        TrackerController.Companion.trackPage("zyys-page-quickRp-AddDiagnostics");
    }

}
