package cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle

import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.RVComponentModel

/**
 * 分界线区域
 */
open class LineTitleModel(
    val title:String,
    val showBottomLine:Boolean,
    val isRequired:Boolean,
) : RVComponentModel {

    /**
     * The right button starts hidden with no text; set both to show it.
     */
    val rightButtonTextLiveData:MutableLiveData<String?> = MutableLiveData(null)
    val rightButtonVisible:MutableLiveData<Boolean> = MutableLiveData(false)


    /**
     * 3 must match the view type of the binder that draws this row.
     */
    override fun getViewType(): Int {
        return 3
    }

    open fun onRightButtonClick(v: View) {
        //子类可按需重写
    }

}
