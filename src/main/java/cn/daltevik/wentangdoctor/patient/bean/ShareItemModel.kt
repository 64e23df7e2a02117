/*
 * An icon and label entry whose default onClick only shows a toast; subclasses may override it.
 */
package cn.daltevik.wentangdoctor.patient.bean

import android.view.View
import com.welletix.jkysbase.ZernToast

open class ShareItemModel(val iconResId: Int, val text: String) {

    /**
     * 点击事件
     */
    open fun onClick(v: View) {
        ZernToast.showToast(v.context,"暂不支持")
    }
}
