/*
 * Section title row for doctor advice that shows a right-hand button and, when it is clicked, asks
 * the page controller to open the doctor-advice page for a result using the clicked view's
 * context.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.main.form.doctoradvise

import android.content.Context
import android.view.View

import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.base.componentadapter.component.linetitle.LineTitleModel

class DoctorAdviseLineTitleModel(
    title: String,
    hasTopLine: Boolean,
    hasBottomLine: Boolean,
    private val pageController: IDoctorAdvisePageController
) : LineTitleModel(title, hasTopLine, hasBottomLine) {

    init {
        rightButtonTextLiveData.postValue("使用模板")
        rightButtonVisible.postValue(true)
    }


    override fun onRightButtonClick(v: View) {
        // When the global handler's handle() returns true, the click is dropped and nothing is
        // opened.
        if (MultiClickHandler.globalInstance.handle()) {
            return
        }
        pageController.gotoDoctorAdvisePageForResult(v.context)
    }

    interface IDoctorAdvisePageController {
        fun gotoDoctorAdvisePageForResult(context: Context)
    }
}
