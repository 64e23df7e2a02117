/*
 * Describes a section heading row with a title, a bottom-line flag, a required flag and a
 * right-hand button whose text and visibility are LiveData.
 */
package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle

import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.RVComponentModel
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.CommonViewType

/**
 * 分界线区域
 */
open class LineTitleModel(
    val title:String,
    val showBottomLine:Boolean,
    val isRequired:Boolean,
) : RVComponentModel {

    /**
     * The button starts hidden with null text, and onRightButtonClick does nothing until a
     * subclass overrides it.
     */
    val rightButtonTextLiveData:MutableLiveData<String?> = MutableLiveData(null)
    val rightButtonVisible:MutableLiveData<Boolean> = MutableLiveData(false)


    override fun getViewType(): Int {
        return CommonViewType.TYPE_LINE_TITLE
    }

    open fun onRightButtonClick(v: View) {
        //子类可按需重写
    }

}
