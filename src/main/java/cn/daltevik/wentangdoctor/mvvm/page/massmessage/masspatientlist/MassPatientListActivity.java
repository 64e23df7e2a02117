/*
 * Hosts the mass-message patient list through the base MVVM activity with its page and view-model
 * types, and reports a page view to the tracker on every resume.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masspatientlist;

import com.welletix.utils.TrackerController;
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

/**
 * 群发消息患者列表
 */
public final class MassPatientListActivity extends BaseMVVMActivity<MassPatientListPage, MassPatientListViewModel> {
   protected void onResume() {
      super.onResume();
      TrackerController.Companion.trackPage("zyys-page-index-SendAssistant-list");
   }
}
