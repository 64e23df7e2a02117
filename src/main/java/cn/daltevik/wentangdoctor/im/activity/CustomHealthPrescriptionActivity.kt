/*
 * Runs the screen where a doctor builds a product recommendation from a title, a description,
 * chosen goods and courses, then either saves it to the server or sends it to a patient's IM
 * group. onCreate reads the patient, doctor and group ids and, when editing, requests the stored
 * detail; successResult later fills the form from that response through addGoods and
 * addCourseItem. goodsLists and courseLists always mirror the rows in ll_goods and ll_courses, and
 * checkUIState switches the add controls after every change to them. Goods picked in
 * ChooseGoodsActivity come back as EventBus events, not as an activity result.
 */
package cn.daltevik.wentangdoctor.im.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.common.event.ClosePrescritopnActivityEvent
import cn.daltevik.wentangdoctor.common.event.RefreshCustomPrescriptionEvent
import cn.daltevik.wentangdoctor.common.network.MedicalApiManager
import cn.daltevik.wentangdoctor.im.bean.AddChnageHealthPrescriptionResult
import cn.daltevik.wentangdoctor.im.bean.HealthPrescriptionDetailModel
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkysbase.widget.CommonDialog
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.model.CourseListData
import com.welletix.utils.TrackerController
import com.kongzue.dialog.v3.CustomDialog

import java.io.Serializable
import java.util.ArrayList


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomHealthPrescriptionActivity : BaseSetMainContentViewActivity() {

    var commonDialog: CommonDialog? = null

    /**
     * Stays 0 when the extra is missing; patientId, doctorId and imGroupId are only used when
     * sending.
     */
    var patientId: Long = 0

    var doctorId: Long = 0

    var imGroupId: Long = 0

    /**
     * Null for a new recommendation; set when an existing one is loaded or a save returns an id,
     * and passed as-is to addOrReplaceHealthPrescription.
     */
    var id: Long? = null



    override fun onCreate(savedInstanceState: Bundle?) {

        // Sets the base class's bus flag before its onCreate runs; eventMainThread below only
        // receives chosen goods while this activity is on EventBus.
        setNeedOnBus(true)
        super.onCreate(savedInstanceState)
        TrackerController.pushEvent("page-health-prescription-edit")

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        title = "商品推荐"
        setMainContentView(R.layout.activity_edit_health_prescription)
        patientId = intent.getLongExtra("patientId", 0)
        doctorId = intent.getLongExtra("doctorId", 0)
        imGroupId = intent.getLongExtra("imGroupId", 0)




        // Both add-goods controls open the same chooser; checkUIState keeps exactly one of them
        // visible.
        tv_add_goods_top_right.setOnClickListener({clickAddGoods()})
        ll_add_goods.setOnClickListener({clickAddGoods()})
        // Both lists are empty here, so the large add-goods block and the add-course block start
        // visible.
        checkUIState()


        tv_save_list.setOnClickListener({
            TrackerController.pushEvent("event-click-health-prescription-save")
            saveCustomPrescription() })
        tv_send.setOnClickListener({checkSendMsg()})



        // an existing prescription is being edited: load its details
        val id = intent.getLongExtra("dataid", -1)
        // dataid defaults to -1, so a missing, zero or negative id opens a blank form; the local
        // id shadows the property, hence this.id.
        if (id > 0) {
            this.id = id
            showLoadDialog()
            // The reply arrives in successResult under the query_recommend_detail path.
            MedicalApiManager.getInstance().queryHealthPrescriptionDetail(this, this.id)
        }

    }

    /**
     * Checks the title, then that at least one product is chosen (courses are optional), and keeps
     * the built model so successResult can record it once the server confirms the save.
     */
    fun saveCustomPrescription() {
        if(TextUtils.isEmpty(et_title.text)){
            Toast("请输入标题")
            return
        }
        val model = healthPrescriptionDetailModelFromUI()
        if(model.itemList.size<1){
            Toast("请选择至少一个推荐商品")
            return
        }
        TrackerController.pushEvent("zyys-click-index-im-item-list-add")
        lastHealthPrescriptionModel = model
        MedicalApiManager.getInstance().addOrReplaceHealthPrescription(this, id, model)
        showLoadDialog()
    }


    /**
     * Applies the same checks as saving but sends the current form straight to the patient without
     * saving it or touching lastHealthPrescriptionModel.
     */
    fun checkSendMsg() {
        if(TextUtils.isEmpty(et_title.text)){
            Toast("请输入标题")
            return
        }
        val healthPrescriptionDetailModel = healthPrescriptionDetailModelFromUI()
        if(healthPrescriptionDetailModel.itemList.size<1){
            Toast("请选择至少一个推荐商品")
            return
        }
        sendMsg(healthPrescriptionDetailModel)
    }


    /**
     * Copied from lastHealthPrescriptionModel only when an add or modify reply succeeds.
     */
    var lastSuccessSavedHealthPrescriptionModel: HealthPrescriptionDetailModel? = null


    var lastHealthPrescriptionModel:HealthPrescriptionDetailModel? = null

    /**
     * Builds a fresh model on each call; both lists are copied into new lists, so later row edits
     * do not change a model already handed to a request.
     */
    private fun healthPrescriptionDetailModelFromUI(): HealthPrescriptionDetailModel {
        val model = HealthPrescriptionDetailModel()
        model.setCourseList(arrayListOf(*Array(courseLists.size) { courseLists[it] }))
        model.setItemList(ArrayList(goodsLists))
        model.title = et_title.text.toString()
        model.desc = et_desc.text.toString()
        return model
    }

    /**
     * Parallel to the rows on screen; each row's delete removes the first equal element here and
     * its own view there.
     */
    var courseLists = ArrayList<CourseListData.CourseData>()
    var goodsLists = ArrayList<ProductRecommendListBean.ItemsBean.DataBean>()
    /**
     * Appends a course row with title, lesson count and icon; unlike goods, its delete acts at
     * once without a confirmation dialog.
     */
    fun addCourseItem(data: CourseListData.CourseData) {
        val v = LayoutInflater.from(this).inflate(R.layout.item_select_inprescription, ll_courses, false)
        v.tv_title.text = data.getTitle()
        // A course with total 12 shows "共12课".
        v.tv_subtitle.text = "共" + data.getTotal() + "课"
        GlideUtils.loadImage(this,data.getIconPath(),v.iv_avatar, R.drawable.app_defalut_new)
        ll_courses.addView(v)
        courseLists.add(data)
        v.tv_del.setOnClickListener {
            courseLists.remove(data)
            ll_courses.removeView(v)
            checkUIState()
        }
        checkUIState()
    }


    /**
     * With no goods the large add block shows and the top-right link hides, and the reverse once
     * one product exists; the add-course block shows only while no course is chosen.
     */
    fun checkUIState() {
        if (goodsLists.size == 0) {
            ll_add_goods.visibility = View.VISIBLE
            tv_add_goods_top_right.visibility = View.GONE
        } else {
            ll_add_goods.visibility = View.GONE
            tv_add_goods_top_right.visibility = View.VISIBLE
        }
        if(courseLists.size ==0){
            ll_add_course.visibility = View.VISIBLE
        }else{
            ll_add_course.visibility = View.GONE
        }
    }

    /**
     * Passes the ids of goods already chosen as a Serializable array, e.g. goods with ids 5 and 9
     * give [5, 9]; picks come back through eventMainThread.
     */
    fun clickAddGoods(){
        TrackerController.pushEvent("zyys-click-index-im-item-list-detailedlist-recommend")
        val intent = Intent(this@CustomHealthPrescriptionActivity, ChooseGoodsActivity::class.java)
        intent.putExtra("lists", goodsLists.map {
            it.id
        }.toTypedArray() as Serializable)
        startActivity(intent)
    }

    /**
     * Each posted product appends one row; nothing here skips a product already in goodsLists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThread(data: ProductRecommendListBean.ItemsBean.DataBean) {
        addGoods(data)
    }

    /**
     * Product rows hide the subtitle and audio icon; delete asks first in a dialog that cannot be
     * dismissed by tapping outside, and only the right button removes the row.
     */
    fun addGoods(data: ProductRecommendListBean.ItemsBean.DataBean){
        val v = LayoutInflater.from(this).inflate(R.layout.item_select_inprescription, ll_goods, false)
        v.tv_title.text = data.getTitle()
        v.tv_subtitle.visibility = View.GONE
        v.audio_iv.visibility = View.GONE
        GlideUtils.loadImage(this,data.getImg(),v.iv_avatar, R.drawable.app_defalut_new)
        ll_goods.addView(v)
        v.tv_del.setOnClickListener {
            CustomDialog.build(this@CustomHealthPrescriptionActivity, R.layout.app_common_dialog, CustomDialog.OnBindView { dialog, dialogView ->
                (dialogView.findViewById(R.id.title) as TextView).text = "提示"
                (dialogView.findViewById(R.id.tv_des) as TextView).text = "是否删除该商品?"
                (dialogView.findViewById(R.id.tv_btnleft_2) as TextView).text = "取消"
                (dialogView.findViewById(R.id.tv_btnright_2) as TextView).text = "删除"
                dialogView.findViewById<TextView>(R.id.tv_btnleft_2).setOnClickListener { dialog.doDismiss() }
                dialogView.findViewById<TextView>(R.id.tv_btnright_2).setOnClickListener {
                    goodsLists.remove(data)
                    ll_goods.removeView(v)
                    checkUIState()
                    dialog.doDismiss()
                }
            }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show()
        }
        // The product joins goodsLists after its row is added, so checkUIState sees the new count.
        goodsLists.add(data)
        checkUIState()
    }

    /**
     * The request is registered with addRequestDispose; on error only the loading dialog is hidden
     * and the form stays open for another try.
     */
    fun sendMsg(healthmodel: HealthPrescriptionDetailModel) {
        TrackerController.pushEvent("event-click-health-prescription-send1")
        showLoadDialog()
        addRequestDispose(MedicalApiManager.getInstance().sendHealthPrescription(object: GWResponseListener {
            override fun errorResult(serializable: Serializable?, s: String?, i: Int, i2: Int) {
                hideLoadDialog()
            }
            override fun successResult(serializable: Serializable?, s: String?, i: Int, i2: Int) {
                Toast("发送成功")
                // On success a ClosePrescritopnActivityEvent is posted before this screen
                // finishes.
                EventBus.getDefault().post(ClosePrescritopnActivityEvent())
                BaseCommonUtil.hideKeyBoard(this@CustomHealthPrescriptionActivity)
                hideLoadDialog()
                finish()
            }
        }, healthmodel, patientId, doctorId, imGroupId))
    }

    /**
     * Chooses the branch by the request path in s: a successful add or modify stores the returned
     * id, records the saved model, asks lists to refresh and closes; a detail query refills the
     * form.
     */
    override fun successResult(serializable: Serializable?, s: String?, i: Int, i2: Int) {
        super.successResult(serializable, s, i, i2)
        if ("api/doctor_advisory/1.0/add_recommend" == s || "api/doctor_advisory/1.0/modify_recommend" == s) {
            Toast("保存成功")
            // The save reply is cast to AddChnageHealthPrescriptionResult, and its data becomes
            // the record id.
            id = (serializable as AddChnageHealthPrescriptionResult).data
            lastSuccessSavedHealthPrescriptionModel = lastHealthPrescriptionModel
            EventBus.getDefault().post(RefreshCustomPrescriptionEvent("Refresh"))
            finish()
        } else if ("api/doctor_advisory/1.0/query_recommend_detail" == s) {
            val healthPrescriptionDetailModel = serializable as HealthPrescriptionDetailModel
            et_title.setText(healthPrescriptionDetailModel.title)
            et_desc.setText(healthPrescriptionDetailModel.desc)
            // Null lists in the detail are skipped; each product goes through addGoods, so loaded
            // rows get the same delete dialog as picked ones.
            if (healthPrescriptionDetailModel.itemList != null)
                for (itemsBean in healthPrescriptionDetailModel.itemList) {
                    addGoods(itemsBean)
                }
            if (healthPrescriptionDetailModel.courseList != null){
                for (itemsBean in healthPrescriptionDetailModel.courseList){
                    // addCourseItem loads its icon from getIconPath, so the image path from the
                    // detail reply is copied there first.
                    itemsBean.iconPath = itemsBean.getImg()
                    addCourseItem(itemsBean)
                }

            }
        }
    }
}

// The views of activity_edit_health_prescription, looked up by their ids.
private val CustomHealthPrescriptionActivity.tv_add_goods_top_right get() = findViewById<TextView>(R.id.tv_add_goods_top_right)
/**
 * Each access runs findViewById again; nothing is cached.
 */
private val CustomHealthPrescriptionActivity.ll_add_goods get() = findViewById<LinearLayout>(R.id.ll_add_goods)
private val CustomHealthPrescriptionActivity.ll_add_course get() = findViewById<LinearLayout>(R.id.ll_add_course)
private val CustomHealthPrescriptionActivity.tv_save_list get() = findViewById<TextView>(R.id.tv_save_list)
private val CustomHealthPrescriptionActivity.tv_send get() = findViewById<TextView>(R.id.tv_send)
private val CustomHealthPrescriptionActivity.et_title get() = findViewById<EditText>(R.id.et_title)
private val CustomHealthPrescriptionActivity.et_desc get() = findViewById<EditText>(R.id.et_desc)
private val CustomHealthPrescriptionActivity.ll_courses get() = findViewById<LinearLayout>(R.id.ll_courses)
private val CustomHealthPrescriptionActivity.ll_goods get() = findViewById<LinearLayout>(R.id.ll_goods)

// The views of an item_select_inprescription row.
private val View.tv_title get() = findViewById<TextView>(R.id.tv_title)
/**
 * Called on an inflated row, these look only inside that row, so each row's delete button and
 * texts stay separate.
 */
private val View.tv_subtitle get() = findViewById<TextView>(R.id.tv_subtitle)
private val View.iv_avatar get() = findViewById<ImageView>(R.id.iv_avatar)
private val View.audio_iv get() = findViewById<ImageView>(R.id.audio_iv)
/**
 * The row's delete control is an ImageView; addGoods and addCourseItem attach their remove
 * listeners to it.
 */
private val View.tv_del get() = findViewById<ImageView>(R.id.tv_del)
