/*
 * Builds a health prescription from a title, a description, chosen courses and chosen goods, then
 * saves it through MedicalApiManager or sends it to a patient. Courses and goods arrive as
 * EventBus events while ChooseCourseActivity or ChooseGoodsActivity is open. Each event inflates a
 * row and appends the item to courseLists or goodsLists, which stay in step with the rows in
 * ll_courses and ll_goods. checkUIState runs after every list change to switch between the
 * empty-state block and the top-right add link. A passed id above zero loads a saved prescription
 * and replays it through the same add methods; save and detail replies both land in successResult,
 * told apart by URL.
 */
package com.albebex.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import com.welletix.action.OpenActionUtil
import cn.daltevik.wentangdoctor.im.bean.AddChnageHealthPrescriptionResult
import com.welletix.bean.SearchCommodityData
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkysbase.widget.CommonDialog
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.model.CourseListData
import cn.daltevik.wentangdoctor.im.bean.HealthPrescriptionDetailModel
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean
import cn.daltevik.wentangdoctor.business.widget.ClearableEditText
import com.albebex.manager.MedicalApiManager
import com.albebex.model.ClosePrescritopnActivityEvent
import com.albebex.model.RefreshCustomPrescriptionEvent
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomHealthPrescriptionActivity : BaseSetMainContentViewActivity() {
    /**
     * Null for a new prescription; set from a loaded id or from the save reply, and passed along
     * with every save request.
     */
    var id: Long? = null
    /**
     * Defaults to 0 when the extra is missing; only sendMsg reads it.
     */
    var patientID: Long = 0
    var commonDialog: CommonDialog? = null
    var courseLists = ArrayList<CourseListData.CourseData>()
    var goodsLists: ArrayList<SearchCommodityData> = ArrayList<SearchCommodityData>()
    /**
     * Model of the most recent save request, stored before the request so successResult can
     * promote it to lastSuccessSavedHealthPrescriptionModel once that save succeeds.
     */
    var lastHealthPrescriptionModel: HealthPrescriptionDetailModel? = null
    var lastSuccessSavedHealthPrescriptionModel: HealthPrescriptionDetailModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place while the base class sets up; the
        // @Subscribe handlers below rely on bus delivery.
        setNeedOnBus(true)
        super.onCreate(savedInstanceState)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setTitle("健康处方")
        setMainContentView(R.layout.activity_edit_health_prescription)
        patientID = intent.getLongExtra("patientID", 0L)
        //主要是处理EditTextview焦点问题 +_+
        findViewById<TextView>(R.id.tv_add_course_top_right).requestFocus()
        findViewById<TextView>(R.id.tv_add_course_top_right).setOnClickListener {
            clickAddCourse()
        }
        findViewById<LinearLayout>(R.id.ll_add_course).setOnClickListener {
            clickAddCourse()
        }
        findViewById<TextView>(R.id.tv_add_goods_top_right).setOnClickListener({
            clickAddGoods()
        })
        findViewById<LinearLayout>(R.id.ll_add_goods).setOnClickListener {
            clickAddGoods()
        }
        // With both lists still empty, this shows both empty-state blocks and hides both top-right
        // links.
        checkUIState()
        findViewById<TextView>(R.id.tv_save_list).setOnClickListener {
            saveCustomPrescription()
        }
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            checkSendMsg()
        }
        // Missing extras give -1, and only ids above zero trigger a load, so 0 or -1 opens a blank
        // form.
        val cid = intent.getLongExtra("dataid", -1L)
        if (cid > 0) {
            id = cid
            showLoadDialog()
            // The reply comes back through successResult under the detail URL.
            MedicalApiManager.getInstance().queryHealthPrescriptionDetail(this, id)
        }
    }

    fun clickAddCourse() {
        val intent = Intent(this, ChooseCourseActivity::class.java)
        // Array holding the type of each already chosen course, in list order, e.g. two chosen
        // courses give a two-element array.
        val ss = Array<String>(courseLists.size, {
            courseLists[it].type
        })
        intent.putExtra("lists", ss)
        startActivity(intent)
    }

    fun clickAddGoods() {
        val intent = Intent(this, ChooseGoodsActivity::class.java)
        // Array of the chosen goods' item ids, null entries kept; the cast selects the
        // Serializable overload of putExtra.
        val l = Array<Long?>(goodsLists.size, {
            goodsLists[it].itemId
        })
        intent.putExtra("lists", l as Serializable)
        startActivity(intent)
    }

    /**
     * MAIN delivery is needed because addGoods inflates and attaches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThread(data: SearchCommodityData) {
        addGoods(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMainThread(data: CourseListData.CourseData) {
        addCourseItem(data)
    }

    /**
     * Inflates without attaching, then adds the row explicitly; the delete listener captures both
     * data and the row, so list and layout shrink together.
     */
    fun addCourseItem(data: CourseListData.CourseData) {
        val v = LayoutInflater.from(this).inflate(R.layout.item_select_inprescription, findViewById(R.id.ll_courses) as ViewGroup, false)
        (v.findViewById(R.id.tv_title) as TextView).text = data.title
        (v.findViewById(R.id.tv_subtitle) as TextView).text = "共" + data.total + "课"
        // A non-empty img is used as is; otherwise the static host is prefixed to iconPath.
        var icon = ""
        if (!TextUtils.isEmpty(data.img)) {
            icon = data.img
        } else {
            icon = "http://static-image.91jkys.com" + data.iconPath
        }
        OpenActionUtil.loadImage(this, icon, (v.findViewById(R.id.iv_avatar)) as ImageView, com.welletix.action.R.drawable.app_defalut_new)
        findViewById<LinearLayout>(R.id.ll_courses).addView(v)
        courseLists.add(data)
        v.findViewById<ImageView>(R.id.tv_del).setOnClickListener({
            // remove drops the first element equal to data, so duplicates lose one entry per
            // click.
            courseLists.remove(data)
            (findViewById(R.id.ll_courses) as ViewGroup).removeView(v)
            checkUIState()
        })
        checkUIState()
    }

    fun addGoods(data: SearchCommodityData) {
        val v = LayoutInflater.from(this).inflate(R.layout.item_select_inprescription, findViewById(R.id.ll_goods) as ViewGroup, false)
        (v.findViewById(R.id.tv_title) as TextView).text = data.showName
        (v.findViewById(R.id.tv_subtitle) as TextView).visibility = View.GONE
        (v.findViewById(R.id.audio_iv) as ImageView).visibility = View.GONE
        OpenActionUtil.loadImage(this, data.mainImg, (v.findViewById(R.id.iv_avatar)) as ImageView, com.welletix.action.R.drawable.app_defalut_new)
        findViewById<LinearLayout>(R.id.ll_goods).addView(v)
        v.findViewById<ImageView>(R.id.tv_del).setOnClickListener {
            goodsLists.remove(data)
            (findViewById(R.id.ll_goods) as ViewGroup).removeView(v)
            checkUIState()
        }
        goodsLists.add(data)
        checkUIState()
    }

    /**
     * An empty list shows its full-width add block and hides the top-right link; a non-empty list
     * reverses both.
     */
    fun checkUIState() {
        if (goodsLists.size == 0) {
            (findViewById(R.id.ll_add_goods) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.tv_add_goods_top_right) as TextView).visibility = View.GONE
        } else {
            (findViewById(R.id.ll_add_goods) as LinearLayout).visibility = View.GONE
            (findViewById(R.id.tv_add_goods_top_right) as TextView).visibility = View.VISIBLE

        }
        if (courseLists.size == 0) {
            (findViewById(R.id.ll_add_course) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.tv_add_course_top_right) as TextView).visibility = View.GONE
        } else {
            (findViewById(R.id.ll_add_course) as LinearLayout).visibility = View.GONE
            (findViewById(R.id.tv_add_course_top_right) as TextView).visibility = View.VISIBLE

        }
    }

    /**
     * Only the title is required; description, courses and goods may all be empty.
     */
    fun saveCustomPrescription() {
        val te = findViewById(R.id.et_title) as ClearableEditText
        if (TextUtils.isEmpty(te.text)) {
            Toast("请输入处方标题")
            return
        }
        val health = healthPrescriptionDetailModelFromUI()
        lastHealthPrescriptionModel = health
        MedicalApiManager.getInstance().addOrReplaceHealthPrescription(this, id, health)
        showLoadDialog()
    }

    /**
     * Sending needs no prior save; the model is rebuilt from the current UI each time.
     */
    fun checkSendMsg() {
        val te = findViewById(R.id.et_title) as ClearableEditText
        if (TextUtils.isEmpty(te.text)) {
            Toast("请输入处方标题")
            return
        }
        sendMsg(healthPrescriptionDetailModelFromUI())
    }

    fun sendMsg(healthmodel: HealthPrescriptionDetailModel) {
        // On success it posts ClosePrescritopnActivityEvent, hides the keyboard and dialog, then
        // finishes; on error it only hides the dialog and keeps the form.
        addRequestDispose(MedicalApiManager.getInstance().sendHealthPrescription(object : GWResponseListener {
            override fun successResult(arg0: Serializable?, arg1: String?, arg2: Int, arg3: Int) {
                Toast("发送成功")
                EventBus.getDefault().post(ClosePrescritopnActivityEvent())
                BaseCommonUtil.hideKeyBoard(this@CustomHealthPrescriptionActivity)
                hideLoadDialog()
                finish()
            }

            override fun errorResult(arg0: Serializable?, arg1: String?, arg2: Int, arg3: Int) {
                hideLoadDialog()
            }
        }, healthmodel, patientID))
        showLoadDialog()
    }

    /**
     * Courses are copied as they are; each goods item is mapped to a DataBean carrying itemId,
     * mainImg and showName as id, img and title.
     */
    private fun healthPrescriptionDetailModelFromUI(): HealthPrescriptionDetailModel {
        val health = HealthPrescriptionDetailModel()
        val cl = Array<CourseListData.CourseData>(courseLists.size, {
            courseLists[it]
        })
        health.courseList = cl.toList();
        val ss = Array<ProductRecommendListBean.ItemsBean.DataBean>(goodsLists.size, {
            val i = ProductRecommendListBean.ItemsBean.DataBean()
            i.id = goodsLists[it].itemId
            i.img = goodsLists[it].mainImg
            i.title = goodsLists[it].showName
            i
        })
        health.itemList = ss.toList()
        val te = findViewById(R.id.et_title) as ClearableEditText
        health.title = te.text.toString()
        val tee = findViewById(R.id.et_desc) as EditText
        health.desc = tee.text.toString()
        return health
    }

    /**
     * Runs the base handling first, then branches on the request URL.
     */
    override fun successResult(obj: Serializable?, url: String?, statusCode: Int, resultCode: Int) {
        super.successResult(obj, url, statusCode, resultCode)
        if (url == "api/guide/2.0/md_addOrUpdate_health") {
            Toast("保存成功")
            // The returned data becomes id, so later saves from this screen carry it.
            id = (obj as AddChnageHealthPrescriptionResult).data
            lastSuccessSavedHealthPrescriptionModel = lastHealthPrescriptionModel
            // Listeners are told to refresh their custom prescription lists.
            EventBus.getDefault().post(RefreshCustomPrescriptionEvent("Refresh"))
        } else if ("api/guide/2.0/md_health_detail" == url) {
            val health = obj as HealthPrescriptionDetailModel
            (findViewById(R.id.et_title) as ClearableEditText).setText(health.title)
            (findViewById(R.id.et_desc) as EditText).setText(health.desc)
            // Each saved goods entry is rebuilt as a SearchCommodityData and added as if chosen,
            // so it also ends up in goodsLists.
            if (health.itemList != null) {
                for (i in health.itemList) {
                    val data = SearchCommodityData()
                    data.itemId = i.id
                    data.mainImg = i.img
                    data.chemicalName = i.title
                    addGoods(data)
                }
            }
            if (health.courseList != null) {
                for (courseData in health.courseList) {
                    // Copies img into iconPath before adding, so addCourseItem builds its icon URL
                    // from img when img is empty.
                    courseData.iconPath = courseData.img
                    addCourseItem(courseData)
                }
            }
        }
    }

}
