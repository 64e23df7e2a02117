/*
 * Shows the doctor's own signature image. It logs the page visit, reads the sign URL from
 * MyInfoUtil's doctor info, and loads that URL into the image view.
 */
package com.albebex.activity

import android.os.Bundle
import android.widget.ImageView

import cn.daltevik.wentangdoctor.R

import com.welletix.action.OpenActionUtil
import com.welletix.jkyslog.LogController
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.ixrelor.myinfo.MyInfoUtil

class MySignActivity : BaseSetMainContentViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "本人签名"
        LogController.insertLog("page-my-info-sign")
        setMainContentViewUseSelfLayoutParams(R.layout.my_sign)
        var signUrl: String
        // If reading the doctor info or its sign URL throws, the URL falls back to an empty
        // string. That empty string is still passed to loadImage.
        try {
            var drInfo = MyInfoUtil.getInstance().getDrInfo()
            // relative sign paths are prefixed with the image host
            if (drInfo.myinfo.signUrl.startsWith("http")) {
                signUrl = drInfo.myinfo.signUrl
            } else {
                signUrl = "http://static-image.example" + drInfo.myinfo.signUrl
            }
        } catch (e: Exception) {
            signUrl = ""
        }
        OpenActionUtil.loadImage(this@MySignActivity, signUrl, findViewById<ImageView>(R.id.iv_mysign), -1)
    }
}
