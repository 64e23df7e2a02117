/*
 * Shows one drug's details in a web-view activity, with a single bottom button whose role depends
 * on how the page was opened. The companion's show and showFromPrescription builders put the page
 * URL, the drug id and flags into the intent. onCreate reads these back and either hides the
 * button area, sets up the prescription button, or sets up the common-drug add/remove toggle. In
 * toggle mode the atomic flag drugIsAdded decides each click's request, and a successful request
 * flips the flag, redraws the button and reports the change through LiveEventSubjects and
 * ZyFlutterChannel. In prescription mode a click opens a Flutter usage page, and onActivityResult
 * passes that page's result back and closes this one when it reports the drug as added.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository
import cn.daltevik.wentangdoctor.mvvm.repo.impl.DrugListOperationRepository
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.ZernToast
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.addRouterParam
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 药品详情页面
 */
class DrugDetailsActivity : LanvavioWebActivity() {

    /**
     * Set only from the launch extras in onCreate; when true, the bottom button works in
     * prescription mode instead of as the common-drug toggle.
     */
    private var isFromPrescription: Boolean = false//从处方单过来的

    /**
     * Stays -1 when the launch extras carry no id; the value is passed unchanged to the repository
     * and to the Flutter page.
     */
    private var drugId: Long = -1L

    /**
     * Read on every click to choose add or delete, and set only in the success callbacks, so a
     * failed request leaves both the flag and the button text unchanged.
     */
    private val drugIsAdded = AtomicBoolean(false)//当前的是否是常用药品

    /**
     * Nullable because the launch extra may carry null; the prescription button forwards null as
     * -1.
     */
    private var mCurrentPrescriptionChannel: Int? = -1

    /**
     * Set once in onCreate and only read when drawing the prescription button; nothing in this
     * class changes it afterwards.
     */
    private val drugIsAddedToPrescription = AtomicBoolean(false)

    /**
     * The wrapper layout holds the web content and also the split line and bottom container that
     * onCreate may hide.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.drug_details_page_web_wrapper
    }

    private val repo: IDrugListOperationRepository =
        DrugListOperationRepository(lifecycle)

    /**
     * Shows the loading dialog first, and both callbacks hide it. On success the flag is set
     * before the button is redrawn, so the label changes to the remove text and the next click
     * calls deleteCommonDrug.
     */
    private fun addCommonDrug(drugId: Long) {
        showLoadDialog()
        repo.addCommonDrug(drugId)
            .subscribe({
                drugIsAdded.set(true)
                initCommonOperationButtonTextState()
                LiveEventSubjects.onCommonDrugAdded().post(drugId)
                hideLoadDialog()
                showToast("添加成功")

                ZyFlutterChannel.addCommonDrugs(drugId)
            }, {
                // The error's message is shown when present, otherwise a fixed network-failure
                // text.
                JkysLog.e("DrugDetailsActivity.deleteCommonDrug", it.message, it)
                hideLoadDialog()
                showToast(it.message ?: "网络请求失败")
            })
    }

    /**
     * Works the same way as addCommonDrug but clears the flag, so the label goes back to the add
     * text and the next click adds again.
     */
    private fun deleteCommonDrug(drugId: Long) {
        showLoadDialog()
        repo.deleteCommonDrug(drugId)
            .subscribe({
                drugIsAdded.set(false)
                initCommonOperationButtonTextState()
                LiveEventSubjects.onCommonDrugDelete().post(drugId)
                hideLoadDialog()
                showToast("移除成功")

                ZyFlutterChannel.deleteCommonDrugs(drugId)
            }, {
                JkysLog.e("DrugDetailsActivity.deleteCommonDrug", it.message, it)
                hideLoadDialog()
                showToast(it.message ?: "网络请求失败")
            })
    }


    /**
     * Wrapped in runOnUiThread so it can be called from the request callbacks as well as from
     * onCreate. Each call replaces the click listener, so only one listener is ever attached.
     */
    private fun initCommonOperationButtonTextState() {
        runOnUiThread {
            findViewById<TextView>(R.id.tv_add_delete_common_drug).text =
                if (!drugIsAdded.get()) "添加到常用药品" else "从常用药品移除"
            findViewById<TextView>(R.id.tv_add_delete_common_drug).setOnClickListener {
                if (!drugIsAdded.get()) {
                    addCommonDrug(drugId)
                } else {
                    deleteCommonDrug(drugId)
                }
            }
        }
    }

    /**
     * Uses the same TextView as the toggle, so only one of the two setups runs per page, as chosen
     * in onCreate. When the drug is already on the prescription, the button shows the
     * half-transparent background and a click does nothing.
     */
    private fun initPrescriptionButtonTextState() {
        runOnUiThread {
            findViewById<TextView>(R.id.tv_add_delete_common_drug).text =
                if (!drugIsAddedToPrescription.get()) "添加到处方笺" else "已添加"
            findViewById<TextView>(R.id.tv_add_delete_common_drug).setBackgroundResource(
                if (!drugIsAddedToPrescription.get()) R.drawable.pharmacy_add_common_drug_add_btn_bg else R.drawable.pharmacy_add_common_drug_add_btn_bg_half_transparent
            )
            findViewById<TextView>(R.id.tv_add_delete_common_drug).setOnClickListener {
                if (!drugIsAddedToPrescription.get()) {
                    // The usage page receives the drug id and the channel, with a null channel
                    // sent as -1; its outcome comes back through onActivityResult.
                    PageRouter.openPageByUrl(
                        this,
                        "flutter://zyWesternDrugUseagePage",
                        hashMapOf(
                            "itemId" to drugId,
                            "channel" to (mCurrentPrescriptionChannel ?: -1)
                        )
                    )
                }
            }
        }
    }


    private fun showToast(msg: String) {
        runOnUiThread {
            ZernToast.showToast(this, msg)
        }
    }

    /**
     * Expects the returned intent to hold a Map under "ActivityResult". For example, a map with
     * "added" set to true together with RESULT_OK makes this page set the same result and data and
     * then finish, so the caller sees the addition. A missing map, a false or missing "added"
     * value, or any other result code falls through to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(
            "DrugDetailsActivity",
            " tt onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data?.getSerializableExtra("ActivityResult")
        )
        val isAdd = (data?.getSerializableExtra("ActivityResult") as Map<*, *>?)?.get("added") as Boolean?
        if (isAdd == true && resultCode == RESULT_OK) {
            setResult(resultCode, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "药品详情"
        // A missing id gives -1.
        drugId = RouterConstant.DrugDetails.drugId[intent.extras] ?: -1L
        RouterConstant.DrugDetails.isFromPrescription[intent.extras]?.let {
            this.isFromPrescription = it
        }

        RouterConstant.DrugDetails.drugIsAddedToPrescription[intent.extras]?.let {
            this.drugIsAddedToPrescription.set(it)
        }

        RouterConstant.Pharmacy.keyCurrentPrescriptionChannel[intent.extras]?.let {
            this.mCurrentPrescriptionChannel = it
        }

        //没传入是否已经添加到常用药品，隐藏下面按钮区域
        val drugIsAdded = RouterConstant.DrugDetails.drugIsAdded[intent.extras]
        // With no common-drug flag and no prescription origin, the button area is hidden. So in
        // the inner else branch, where isFromPrescription is false, this check guarantees that
        // drugIsAdded is non-null.
        if (drugIsAdded == null && !isFromPrescription) {
            findViewById<View>(R.id.v_split_line).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
        } else {
            if (isFromPrescription) {
                initPrescriptionButtonTextState()
            } else {
                this.drugIsAdded.set(drugIsAdded!!)
                initCommonOperationButtonTextState()
            }
        }
    }


    companion object {
        /**
         * Passes null for the common-drug flag to the three-argument overload.
         */
        fun show(context: Context, drugId: Long) {
            show(context, drugId, null)
        }

        /**
         * When the context is an Activity, the page is started for a result with
         * REQUEST_CODE_ADD_TO_PRESCRIPTION. Any other context starts it without a result.
         */
        fun show(context: Context, drugId: Long, drugIsAdded: Boolean?) {
            val bundle = Bundle()

            // The web page address is formed from H5Api.DRUG_DETAILS with the drug id and an empty
            // string, and is stored under PageToUrl.
            bundle.putString(
                LanvavioActionHandler.PageToUrl,
                String.format(H5Api.DRUG_DETAILS, drugId, "")
            )
            bundle.addRouterParam(RouterConstant.DrugDetails.drugId, drugId)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAdded, drugIsAdded)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAdded, drugIsAdded)

            val intent = Intent(context, DrugDetailsActivity::class.java)
            intent.putExtras(bundle)
            if (context is Activity)
                context.startActivityForResult(intent, REQUEST_CODE_ADD_TO_PRESCRIPTION)
            else
                context.startActivity(intent)
        }

        /**
         * Same as the overload above, except that the caller's resultCode value is used as the
         * request code when the context is an Activity.
         */
        fun show(context: Context, drugId: Long, drugIsAdded: Boolean?, resultCode: Int) {
            val bundle = Bundle()

            bundle.putString(
                LanvavioActionHandler.PageToUrl,
                String.format(H5Api.DRUG_DETAILS, drugId, "")
            )
            bundle.addRouterParam(RouterConstant.DrugDetails.drugId, drugId)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAdded, drugIsAdded)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAdded, drugIsAdded)

            val intent = Intent(context, DrugDetailsActivity::class.java)
            intent.putExtras(bundle)
            if (context is Activity)
                context.startActivityForResult(intent, resultCode)
            else
                context.startActivity(intent)
        }

        /**
         * Marks the launch as coming from a prescription, so onCreate sets up the prescription
         * button. The channel may be null.
         */
        fun showFromPrescription(context: Context, drugId: Long, drugIsAddedToPrescription: Boolean, mCurrentPrescriptionChannel: Int?) {
            val bundle = Bundle()

            bundle.putString(
                LanvavioActionHandler.PageToUrl,
                String.format(H5Api.DRUG_DETAILS, drugId, "")
            )
            bundle.addRouterParam(RouterConstant.DrugDetails.drugId, drugId)
            bundle.addRouterParam(RouterConstant.DrugDetails.isFromPrescription, true)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAddedToPrescription, drugIsAddedToPrescription)
            bundle.addRouterParam(RouterConstant.Pharmacy.keyCurrentPrescriptionChannel, mCurrentPrescriptionChannel)

            val intent = Intent(context, DrugDetailsActivity::class.java)
            intent.putExtras(bundle)
            if (context is Activity)
                context.startActivityForResult(intent, REQUEST_CODE_ADD_TO_PRESCRIPTION)
            else
                context.startActivity(intent)
        }

        /**
         * Same as the overload above, but with a request code chosen by the caller.
         */
        fun showFromPrescription(
            context: Context,
            drugId: Long,
            drugIsAddedToPrescription: Boolean,
            mCurrentPrescriptionChannel: Int?,
            requestCode: Int
        ) {
            val bundle = Bundle()

            bundle.putString(
                LanvavioActionHandler.PageToUrl,
                String.format(H5Api.DRUG_DETAILS, drugId, "")
            )
            bundle.addRouterParam(RouterConstant.DrugDetails.drugId, drugId)
            bundle.addRouterParam(RouterConstant.DrugDetails.isFromPrescription, true)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAddedToPrescription, drugIsAddedToPrescription)
            bundle.addRouterParam(RouterConstant.Pharmacy.keyCurrentPrescriptionChannel, mCurrentPrescriptionChannel)

            val intent = Intent(context, DrugDetailsActivity::class.java)
            intent.putExtras(bundle)
            if (context is Activity)
                context.startActivityForResult(intent, requestCode)
            else
                context.startActivity(intent)
        }


        /**
         * Takes the id from drugInfo.itemId and starts the page through the view model's
         * startActivityForResult, so there is no Activity check here.
         */
        fun showFromPrescription(
            context: Context,
            viewModel: BaseViewModel,
            requestCode: Int,
            drugInfo: DrugInfo,
            drugIsAddedToPrescription: Boolean,
            mCurrentPrescriptionChannel: Int?
        ) {
            val drugId = drugInfo.itemId
            val bundle = Bundle()

            bundle.putString(
                LanvavioActionHandler.PageToUrl,
                String.format(H5Api.DRUG_DETAILS, drugId, "")
            )
            bundle.addRouterParam(RouterConstant.DrugDetails.drugId, drugId)
            bundle.addRouterParam(RouterConstant.DrugDetails.isFromPrescription, true)
            bundle.addRouterParam(RouterConstant.DrugDetails.drugIsAddedToPrescription, drugIsAddedToPrescription)
            bundle.addRouterParam(RouterConstant.Pharmacy.keyCurrentPrescriptionChannel, mCurrentPrescriptionChannel)

            val intent = Intent(context, DrugDetailsActivity::class.java)
            intent.putExtras(bundle)
            viewModel.startActivityForResult(intent, requestCode)
        }


        /**
         * The request code used by the overloads that take no code of their own.
         */
        private const val REQUEST_CODE_ADD_TO_PRESCRIPTION = 7
    }
}
