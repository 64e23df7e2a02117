/*
 * Lets the doctor draw a signature and asks for confirmation in a two-button dialog. On
 * confirmation it saves the pad's transparent bitmap as a PNG, uploads it on an IO thread and
 * writes the returned URL into the cached doctor info. It then sends that info with
 * updateDoctorInfo. On success it persists the cache, posts a SignatureEvent, opens MySignActivity
 * and finishes. The loading dialog shown by uploadImage is hidden on error, or as soon as the
 * update request has been issued.
 */
package com.welletix.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import cn.daltevik.wentangdoctor.R
import com.github.gcacace.signaturepad.views.SignaturePad
import com.welletix.event.SignatureEvent
import com.welletix.jkysbase.BitmapUtil
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkysbase.widget.CommonDialog
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.network.proxy.GwAppProxy
import cn.daltevik.wentangdoctor.utils.UploadFileUtil
import com.ixrelor.area_doctor.area_main.DoctorAPI
import com.ixrelor.myinfo.MyInfoUtil
import com.welletix.model.DrInfoPOJO
import com.albebex.activity.MySignActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import android.content.Intent
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 签名版页面
 */
class SignaturePadActivity : BaseSetMainContentViewActivity() {


    /**
     * Rebuilt on every save tap and kept in a field so its own button listeners can dismiss it.
     */
    var showSignDialog: CommonDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMainContentView(R.layout.activity_signaturepad)
        setTitle("本人签名")
        getRightView("保存").setOnClickListener {
            // An empty pad makes the save button do nothing, so no blank signature is uploaded.
            if(findViewById<SignaturePad>(R.id.signature_pad).isEmpty) return@setOnClickListener
            showSignDialog = CommonDialog.Builder()
                    .setTitle("确定要保存此签名吗？保存后签名将会在您开具的处方上显示，并且不可修改哦")
                    .setTwobutton(true)
                    .setButtonText("确定", "重写")
                    .setDes("")
                    .setImportantPosLeftOrRight(true)
                    .setCheckable(false)
                    .setClickListenerfirtst(View.OnClickListener {
                        // The upload starts before the dialog is dismissed, and "重写" only closes
                        // the dialog, leaving the drawing in place.
                        uploadImage()
                        showSignDialog?.dissmiss()
                    })
                    .setClickListenersecond(View.OnClickListener { showSignDialog?.dissmiss() })
                    .setLy((110 * DeviceUtil.getDensity()).toInt())
                    .build(this)
            showSignDialog?.showintargetWidth(282)
        }


        // Wipes the pad so the doctor can draw again.
        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            findViewById<SignaturePad>(R.id.signature_pad).clear()
        }
    }


    fun uploadImage() {
        showLoadDialog()
        // just(1) only triggers the chain; the bitmap read, file write and upload all run inside
        // map on the IO scheduler.
        val disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map {
                    val bitmap = findViewById<SignaturePad>(R.id.signature_pad).transparentSignatureBitmap
                    // The file name is fixed, so each save overwrites the previous signature file.
                    val path = BitmapUtil.saveBitmapPng(bitmap, context.filesDir.path.toString(),"/signature.png")

                    val baseUrl = GwAppProxy.getiGwProxy().gwApiBaseUrl + "api/user/1.0/dt_upload_file"
                    val result = UploadFileUtil.upLoadPhoto(java.io.File(path), baseUrl, context, "png", false)
                    // Expects a JSON body with a "result" object; a missing object or unparsable
                    // body throws and is delivered to onError.
                    JSONObject(result).getJSONObject("result").optString("url")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<String>() {
                    override fun onComplete() {

                    }

                    override fun onNext(picPath: String) {
                        Log.e("pic_path", picPath)
                        // The cached doctor object is changed in place before the server has
                        // accepted the new URL.
                        var drinfo = MyInfoUtil.getInstance().drInfo.myinfo
                        drinfo.signUrl = picPath
                        DoctorAPI.getInstance().updateDoctorInfo(object : GWResponseListener {
                            override fun successResult(data: Serializable?, apiName: String?, status: Int, totalCount: Int) {
                                Toast("上传签字成功")
                                // Persists the cached info, which by now holds the new signUrl.
                                MyInfoUtil.getInstance().saveDrInfo(MyInfoUtil.getInstance().drInfo)
                                EventBus.getDefault().post(SignatureEvent(drinfo.signUrl))
                                startActivity(Intent(this@SignaturePadActivity, MySignActivity::class.java))
                                finish()
                            }

                            override fun errorResult(error: Serializable?, apiName: String?, errorType: Int, inputParams: Int) {
                                Toast("上传签字失败")
                            }

                        }, drinfo)
                        // Runs right after the request is issued, before either callback has
                        // fired.
                        hideLoadDialog()
                    }

                    // Failures from saving, uploading or parsing end here with only a log entry
                    // and no toast.
                    override fun onError(t: Throwable) {
                        Log.e("pic_path_error", Log.getStackTraceString(t))
                        hideLoadDialog()
                    }

                })
        // Registered with the base activity's UI request disposables.
        addUIRequestDispose(disposable)
    }
}
