/*
 * Hosts a web page of medical record details and answers that page's request for native data with
 * the record bean the caller passed in. onCreate reads the bean from the extras before the base
 * web activity starts. The base activity gets its handlers through getActionHandlers.
 * MyActionHandler catches the "getNativeData" action with key "onlineMedicalRecordPreview" and
 * routes it to handleGetRecordBeanAction, which replies through a JavaScript success or failure
 * callback. The companion builds the extras as the bean plus a page URL whose query carries
 * preview and id flags, and subclasses may override the two reply methods.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.common.constant.H5Api
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import cn.daltevik.wentangdoctor.lanvavio.implementer.SetImmersiveTitleColorActionHandler
import com.welletix.sailerxwalkview.action.ISelfActionManager
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.sailerxwalkview.model.CallBackData
import com.welvedex.router.addRouterParam
import org.json.JSONException
import org.json.JSONObject

/**
 * 病历详情Activity
 * 1. 可以以参数的形式传入[MedicalRecordDataBean],进行预览病历的操作
 * 2. 可以传入参数[id],进行查看历史病历的操作
 */
open class MedicalRecordDetailsActivity : LanvavioWebActivity(), ISelfActionManager {
    /**
     * Set once in onCreate, and null when the page is opened with only an id.
     */
    private var dataBean: MedicalRecordDataBean? = null

    val recordDataBean: MedicalRecordDataBean?
        get() = dataBean

    //需要保证MyActionHandler的实现Activity作为内部类
    private val mActionHandlers: List<LanvavioActionHandler> =
        listOf(MyActionHandler(), SetImmersiveTitleColorActionHandler())

    /**
     * Wraps the bean in CallBackData, serializes it with globalGson and calls Lanvavio.onSuccess
     * with the callback id. The load is posted to the UI thread, where WebView calls must run. A
     * null callbackId is written into the script as the text null.
     */
    protected open fun handleSuccess(
        medicalRecordDataBean: MedicalRecordDataBean,
        activity: Activity,
        webKit: WebView,
        callbackId: String?
    ) {
        val success = CallBackData<MedicalRecordDataBean>()
        success.setData(medicalRecordDataBean)
        val dataJson = globalGson.toJson(success)
        activity.runOnUiThread { webKit.loadUrl("javascript:Lanvavio.onSuccess('$callbackId',$dataJson)") }
    }

    /**
     * Same reply path as handleSuccess, but with a fixed message and Lanvavio.onFail.
     */
    protected open fun handleFailed(activity: Activity, webKit: WebView, callbackId: String?) {
        val failure = CallBackData<Any>()
        failure.setData("Native数据异常")
        val dataJson = globalGson.toJson(failure)
        activity.runOnUiThread { webKit.loadUrl("javascript:Lanvavio.onFail('$callbackId',$dataJson)") }
    }

    /**
     * 处理获取Native病历实体数据的方法
     */
    fun handleGetRecordBeanAction(activity: Activity, webKit: WebView, callbackId: String?) {
        // Without a bean, the page always gets the failure reply.
        if (dataBean == null) {
            handleFailed(activity, webKit, callbackId)
        } else {
            handleSuccess(dataBean!!, activity, webKit, callbackId)
        }
    }

    override fun getActionHandlers(): List<LanvavioActionHandler> {
        return mActionHandlers
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, so the bean is present before the web page can ask for
        // it.
        dataBean = RouterConstant.MedicalRecordDetails.medicalRecordBean.get(intent.extras)
        super.onCreate(savedInstanceState)
    }

    /**
     *  使用内部类的方式,可以直接引用外部activity的变量,也可以直接调用外接类的方法
     *
     */
    inner class MyActionHandler : LanvavioActionHandler() {
        @Throws(JSONException::class)
        override fun handlerUrl(
            action: String,
            param: String,
            activity: Activity,
            webKit: WebView,
            callbackId: String?
        ): Boolean {
            // Any getNativeData action returns true, which marks it handled even when the key does
            // not match and no reply is sent. Every other action returns false.
            if ("getNativeData" == action) {
                // An invalid param, or one without "key", throws JSONException, as declared by
                // @Throws.
                val jsonObject = JSONObject(param)
                val s = jsonObject.getString("key")
                if (s != null  && s == "onlineMedicalRecordPreview") {
                    //处理获取native病历实体数据
                    handleGetRecordBeanAction(activity, webKit, callbackId)
                }
                return true
            }
            return false
        }
    }

    companion object {

        fun getIntentBundle(
            bean: MedicalRecordDataBean? = null,
            id:String? = null
        ): Bundle {

            return Bundle().apply {
                bean?.let {
                    addRouterParam(RouterConstant.MedicalRecordDetails.medicalRecordBean,
                        it
                    )
                }
                // Example: with a bean and id "42", the URL is MEDICAL_RECORD_DETAILS +
                // "?&preview=true&id=42". With neither, it ends in a bare "?".
                val url = StringBuilder(H5Api.MEDICAL_RECORD_DETAILS).apply {
                    append("?")
                    if (bean != null) {
                        append("&preview=true")
                    }
                    if (id != null) {
                        append("&id=$id")
                    }
                }.toString()
                // The built URL travels in the bundle under LanvavioActionHandler.PageToUrl.
                putString(LanvavioActionHandler.PageToUrl, url)
            }
        }

        fun show(
            context: Context,
            bean: MedicalRecordDataBean? = null,
            id:String? = null
        ) {
            // With neither a bean nor an id there is nothing to show, so no activity is started.
            if(bean == null && id == null){
                return
            }
            // Always starts MedicalRecordDetailsActivity itself, never the historical subclass.
            context.startActivity(Intent(context, MedicalRecordDetailsActivity::class.java).apply {
                putExtras(getIntentBundle(bean, id))
            })
        }
    }
}
