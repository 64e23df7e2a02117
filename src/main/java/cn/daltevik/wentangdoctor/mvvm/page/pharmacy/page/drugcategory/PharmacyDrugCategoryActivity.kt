/*
 * Activity that hosts the drug category page and its view model through the base class. show
 * starts it from any Context, and each onResume reports a page view.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory

import android.content.Context
import android.content.Intent

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class PharmacyDrugCategoryActivity :
    BaseMVVMActivity<PharmacyDrugCategoryPage, PharmacyDrugCategoryViewModel>() {

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, PharmacyDrugCategoryActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first creation.
        TrackerController.trackPage("zyys-page-mypharmacy-add-medicant")
    }
}
