/*
 * Lets the doctor edit a disease description of at most 20 characters and saves it for the record
 * whose id arrives in the intent's CID extra. The text passed in as "DESC_MSG" fills the field at
 * start; the clear icon is shown only while the field has text. Saving calls getDiseaseRemark
 * through a listener that holds the activity weakly. On success it returns the text under
 * "DESC_MSG" with result code 1003, and it closes only when the server reports success.
 */
package com.ixrelor.area_doctor.area_main

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import cn.daltevik.wentangdoctor.R
import com.welletix.common.constants.DoctorConst
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.albebex.manager.MedicalApiManager
import com.albebex.result.DiseaseRemarkResult
import java.io.Serializable
import java.lang.ref.WeakReference

class DiseaseDescActivity : BaseSetMainContentViewActivity() {
    /**
     * Holds the text passed in at start, and later the last truncated text.
     */
    var msg: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_disease_desc)
        setTitle("疾病描述")
        getRightView("保存").setOnClickListener {
            val et = findViewById<EditText>(R.id.edit_desc)
            if (TextUtils.isEmpty(et.text)) {
                ZernToast.showToast(context, "请添加疾病描述", Gravity.CENTER, 0, 0)
                return@setOnClickListener
            }
            // A missing CID extra sends -1 as the id.
            MedicalApiManager.getInstance().getDiseaseRemark(MedicalListenerImpl(this), intent.getLongExtra(DoctorConst.CID, -1), findViewById<EditText>(R.id.edit_desc).text.toString())
        }
        msg = intent.getStringExtra("DESC_MSG")
        if (!TextUtils.isEmpty(msg)) {
            findViewById<EditText>(R.id.edit_desc).setText(msg)
            val len = msg?.length
            if (len != null) {
                findViewById<EditText>(R.id.edit_desc).setSelection(len)
            }
            findViewById<ImageView>(R.id.clear).visibility = View.VISIBLE

        }
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.edit_desc).setText("")
        }
        findViewById<EditText>(R.id.edit_desc).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.clear).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                // Text past 20 characters is cut to its first 20; a paste of 25 keeps 20, and the
                // setText below runs this watcher again, which then finds 20 and stops.
                if (s != null && s.length > 20) {
                    ZernToast.showToast(context, "疾病描述长度不能超过20字", Gravity.CENTER, 0, 0)
                    msg = s.subSequence(0, 20).toString()
                    findViewById<EditText>(R.id.edit_desc).setText(msg)
                    findViewById<EditText>(R.id.edit_desc).setSelection(20)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    /**
     * Holds the activity through a WeakReference so a pending request does not keep a closed
     * screen in memory; if it has been collected, the response is ignored.
     */
    private class MedicalListenerImpl(activity: DiseaseDescActivity) : GWResponseListener {
        internal var activityWR: WeakReference<DiseaseDescActivity>

        init {
            this.activityWR = WeakReference(activity)
        }

        override fun successResult(result: Serializable, url: String, i: Int, i1: Int) {
            val activity = activityWR.get()
            if (activity != null) {
                val remarkResult = result as DiseaseRemarkResult
                ZernToast.showToast(activity.context, remarkResult.msg ?: "保存成功", Gravity.CENTER, 0, 0)
                val intent = Intent()
                // The result is set before the success check, so a reply that reports failure
                // still stores the current text and code 1003, but the screen stays open.
                activity.setResult(1003, intent.putExtra("DESC_MSG", activity.findViewById<EditText>(R.id.edit_desc).text.toString()))
                if (remarkResult.isSuccess) {
                    activity.finish()
                }
            }
        }

        override fun errorResult(result: Serializable, url: String, i: Int, i1: Int) {
            val activity = activityWR.get()
            if (activity != null) {
                ZernToast.showToast(activity.context, "保存失败", Gravity.CENTER, 0, 0)
            }
        }
    }
}
