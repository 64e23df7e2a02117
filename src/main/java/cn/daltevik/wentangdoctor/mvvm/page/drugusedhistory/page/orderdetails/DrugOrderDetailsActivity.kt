/*
 * Shows a drug usage record detail web page with a brand-colored status bar and toolbar, and, when
 * a prescription id was passed, adds a toolbar button that opens that prescription's web page. The
 * static show method packs the page URL and prescription id into the intent extras, which onCreate
 * reads back after the base web activity's onCreate has run. onResume records a page view each
 * time the screen returns to the foreground.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.orderdetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.welvedex.databinding.utils.ResourceHelper
import com.welvedex.doctor.uiframework.utils.StatusBarUtils
import com.welvedex.router.getRouterParam
import com.welvedex.router.addRouterParam

class DrugOrderDetailsActivity : LanvavioWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightMode(this)
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#4991FD"))
        // If this is null, the block below is skipped, so the right-hand button gets no text,
        // visibility change or click handler.
        val prescriptionId = getRouterParam(intent.extras, RouterConstant.DrugOrderDetails.prescriptionId)
        val fontWhiteColor = ResourceHelper.getColor(this, R.color.zy_neutrals_whole_bg_color_FFFFFF)
        val iconBack = ResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_white)
        customToolbar.setTitle("用药记录详情")
        customToolbar.tvCenterTitle.setTextColor(fontWhiteColor)
        customToolbar.ivLeftFirst.setImageDrawable(iconBack)
        customToolbar.setBackgroundResource(R.color.zy_basic_brand_color_6_4991FD)
        prescriptionId?.let {
            customToolbar.setRightSecText("查看处方")
            customToolbar.tvRightSecond.show()
            customToolbar.tvRightSecond.setTextColor(fontWhiteColor)
            // The id is appended as a path segment; for example, id 123 gives the prescription
            // details base plus "/123".
            val loadUrl = H5Api.CUSTOMER_PRESCRIPTION_DETAILS + "/$it"
            customToolbar.tvRightSecond.setOnClickListener(object : OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    // The click is tracked before navigation, so it is recorded even if opening
                    // the page fails.
                    TrackerController.trackEvent("zyys-click-mypharmacy-record-details-ViewPrescription")
                    gotoPrescriptionDetails(v.context, loadUrl)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-mypharmacy-record-details")
    }

    private fun gotoPrescriptionDetails(context: Context, loadUrl: String) {
        // Opens a plain LanvavioWebActivity rather than this subclass.
        LanvavioWebActivity.show(context, loadUrl)
    }

    companion object {
        fun show(context: Context, loadUrl: String, prescriptionId: String) {
            val bundle = Bundle()
            // The URL goes under the web action handler's PageToUrl key, while the prescription id
            // uses the router key that onCreate reads back.
            bundle.putString(LanvavioActionHandler.PageToUrl, loadUrl)
            bundle.addRouterParam(RouterConstant.DrugOrderDetails.prescriptionId, prescriptionId)
            val intent = Intent(context, DrugOrderDetailsActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
