/*
 * Shows option pickers for education, professional title and teaching title, and returns the
 * chosen value to the screen. Each picker is built on its first show call, together with the
 * cancel and confirm views found in a shared custom layout, and is reused on later calls. On every
 * show, the text already displayed in the form is matched against the option list to preselect
 * that entry. A confirmed choice either updates the view model's personal info and reposts it, or
 * goes to a callback in the older education flow.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.daltevik.wentangdoctor.business.bean.JobTitleBean

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.welletix.doctor.im.sdk.R

/**
 * Holds one picker and its two button views per field; keeping one instance per screen lets each
 * picker be reused instead of rebuilt.
 */
class ImproveInfoPopManager {

    /**
     * Shared by both education methods: whichever runs first builds it, so its select listener and
     * option list come from that first call.
     */
    private var mEducationPickerView: OptionsPickerView<String>? = null
    private var mEducationCancel: TextView? = null
    private var mEducationConfirm: TextView? = null

    private var mProfessionalTitlePickerView: OptionsPickerView<JobTitleBean>? = null
    private var mProfessionalTitleCancel: TextView? = null
    private var mProfessionalTitleeConfirm: TextView? = null

    private var mTeachingTitlePickerView: OptionsPickerView<String>? = null
    private var mTeachingTitleCancel: TextView? = null
    private var mTeachingTitleConfirm: TextView? = null

    //选择学历
    fun showEducationPickerView(
        activity: Activity?,
        tvEducation: TextView,
        viewModel: ImproveInfoViewModel,
        list: List<String>
    ) {
        // Nothing is shown when the activity is null.
        activity?.let {
            //条件选择器
            if (mEducationPickerView == null) {
                //初始化选择器
                mEducationPickerView = OptionsPickerBuilder(activity,//初始化选择器
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        list[options1].apply {
                            // The view model's personal info object is changed in place, then
                            // posted so observers of the live value see the new education.
                            val tempPersonalInfo = viewModel.personalInfo
                            tempPersonalInfo.education = this
                            viewModel.personalInfo().postValue(tempPersonalInfo)
                        }
                    })
                    .setLayoutRes(
                        cn.daltevik.wentangdoctor.R.layout.doctor_advise_per_use_dosage //引入自定义布局文件
                    ) { v ->
                        mEducationCancel = v.findViewById(R.id.tv_cancel)
                        // This layout callback runs while build() inflates the picker view, so the
                        // cancel and confirm fields are already set when the click listeners below
                        // are attached.
                        val title = v.findViewById<TextView>(R.id.tv_title)
                        mEducationConfirm = v.findViewById(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm)
                        title.text = "选择学历"
                    }
                    .setOutSideCancelable(true)//点击外部消失
                    .setLabels("", "", "").build<String>()
                // The list passed on this first call is the one the picker keeps; later calls with
                // a different list don't replace it.
                mEducationPickerView?.setPicker(list)//条件选择器
                // The custom layout supplies its own buttons, so confirm calls returnData() to
                // deliver the current selection to the select listener before dismissing.
                mEducationConfirm?.setOnClickListener {
                    mEducationPickerView?.returnData()
                    mEducationPickerView?.dismiss()
                }
                // Cancel only dismisses, so personal info stays unchanged.
                mEducationCancel?.setOnClickListener {
                    mEducationPickerView?.dismiss()
                }
            }
            //保持初始化的状态
            val currentValue = tvEducation.text.toString()
            // Preselection: blank text keeps index 0; otherwise the last entry equal to the text
            // wins, and no match also falls back to 0. For list [A, B, C] and text B the picker
            // opens on index 1; for text X it opens on 0.
            var selectedIndex = 0
            if (!TextUtils.isEmpty(currentValue)) {
                var matchedIndex = 0
                for (i in list.indices) {
                    if (list[i] == currentValue)
                        matchedIndex = i
                }
                if (matchedIndex < list.size) {
                    selectedIndex = matchedIndex
                }
            }
            // Runs on every call, so reopening follows the value shown in the form rather than the
            // wheel's last position.
            mEducationPickerView?.setSelectOptions(selectedIndex)
            mEducationPickerView?.show()
        }
    }

    /**
     * Same picker flow as above, but the chosen string goes to callBack instead of the view model.
     * Because mEducationPickerView is shared, this callback is only installed if this method
     * builds the picker first.
     */
    fun showEducationPickerViewInOld(
        activity: Activity?,
        tvEducation: TextView,
        list: List<String>,
        callBack: (obtainValue: String) -> Unit
    ) {
        activity?.let {
            if (mEducationPickerView == null) {
                mEducationPickerView =
                    OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, option2, options3, v ->
                        callBack(list[options1])
                    }).setLayoutRes(
                        cn.daltevik.wentangdoctor.R.layout.doctor_advise_per_use_dosage
                    ) { v ->
                        mEducationCancel = v.findViewById(R.id.tv_cancel)
                        val title = v.findViewById<TextView>(R.id.tv_title)
                        mEducationConfirm = v.findViewById(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm)
                        title.text = "选择学历"
                    }.setOutSideCancelable(true).setLabels("", "", "").build<String>()
                mEducationPickerView?.setPicker(list)
                mEducationConfirm?.setOnClickListener {
                    mEducationPickerView?.returnData()
                    mEducationPickerView?.dismiss()
                }
                mEducationCancel?.setOnClickListener {
                    mEducationPickerView?.dismiss()
                }
            }
            //保持初始化的状态
            val currentValue = tvEducation.text.toString()
            // Same preselection rule as the view-model variant, matched against tvEducation.
            var selectedIndex = 0
            if (!TextUtils.isEmpty(currentValue)) {
                var matchedIndex = 0
                for (i in list.indices) {
                    if (list[i] == currentValue)
                        matchedIndex = i
                }
                if (matchedIndex < list.size) {
                    selectedIndex = matchedIndex
                }
            }
            mEducationPickerView?.setSelectOptions(selectedIndex)
            mEducationPickerView?.show()
        }
    }

    //选择职称
    fun showProfessionalTitlePickerView(
        activity: Activity?,
        contentView: View,
        viewModel: ImproveInfoViewModel,
        list: List<JobTitleBean>
    ) {
        activity?.let {
            //条件选择器
            if (mProfessionalTitlePickerView == null) {
                //初始化选择器
                mProfessionalTitlePickerView = OptionsPickerBuilder(activity,//初始化选择器
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        list[options1].apply {
                            // The chosen bean's id goes into title and its name into jobTitle
                            // before the object is reposted.
                            val tempPersonalInfo = viewModel.personalInfo
                            tempPersonalInfo.title = this.id
                            tempPersonalInfo.jobTitle = this.name
                            viewModel.personalInfo().postValue(tempPersonalInfo)
                        }
                    })
                    .setLayoutRes(
                        cn.daltevik.wentangdoctor.R.layout.doctor_advise_per_use_dosage //引入自定义布局文件
                    ) { v ->
                        mProfessionalTitleCancel = v.findViewById(R.id.tv_cancel)
                        val title = v.findViewById<TextView>(R.id.tv_title)
                        mProfessionalTitleeConfirm = v.findViewById(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm)
                        title.text = "选择职称"
                    }
                    .setOutSideCancelable(true)//点击外部消失
                    .setLabels("", "", "").build<JobTitleBean>()
                // As with education, the bean list is fixed by the first call.
                mProfessionalTitlePickerView?.setPicker(list)//条件选择器
                mProfessionalTitleeConfirm?.setOnClickListener {
                    mProfessionalTitlePickerView?.returnData()
                    mProfessionalTitlePickerView?.dismiss()
                }
                mProfessionalTitleCancel?.setOnClickListener {
                    mProfessionalTitlePickerView?.dismiss()
                }
            }
            //保持初始化的状态
            val currentValue = contentView.findViewById<TextView>(
                cn.daltevik.wentangdoctor.R.id.tv_professional_title
            ).text.toString()
            // Matching compares bean names with the text of tv_professional_title, which is looked
            // up inside contentView on every call.
            var selectedIndex = 0
            if (!TextUtils.isEmpty(currentValue)) {
                var matchedIndex = 0
                for (i in list.indices) {
                    if (list[i].name == currentValue)
                        matchedIndex = i
                }
                if (matchedIndex < list.size) {
                    selectedIndex = matchedIndex
                }
            }
            // Set before show() so the wheel opens on the matched title.
            mProfessionalTitlePickerView?.setSelectOptions(selectedIndex)
            mProfessionalTitlePickerView?.show()
        }
    }

    //选择教学职称
    fun showTeachingTitlePickerView(
        activity: Activity?,
        contentView: View,
        viewModel: ImproveInfoViewModel
    ) {
        // Options come from a string array resource read on every call, but the picker and its
        // listener keep the list from the first build.
        activity?.apply {
            val titleArray =
                resources.getStringArray(cn.daltevik.wentangdoctor.R.array.doctor_teach_professional_title)
            val dataList = titleArray.toList()
            //条件选择器
            if (mTeachingTitlePickerView == null) {
                //初始化选择器
                mTeachingTitlePickerView = OptionsPickerBuilder(activity,//初始化选择器
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        dataList[options1].apply {
                            val tempPersonalInfo = viewModel.personalInfo
                            // Unlike the other fields, the teaching title is stored as the option
                            // index, not its text; choosing the third entry stores 2.
                            tempPersonalInfo.teachingTitle = options1
                            viewModel.personalInfo().postValue(tempPersonalInfo)
                        }
                    })
                    .setLayoutRes(
                        cn.daltevik.wentangdoctor.R.layout.doctor_advise_per_use_dosage //引入自定义布局文件
                    ) { v ->
                        mTeachingTitleCancel = v.findViewById(R.id.tv_cancel)
                        val title = v.findViewById<TextView>(R.id.tv_title)
                        mTeachingTitleConfirm = v.findViewById(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm)
                        title.text = "选择教学职称"
                    }
                    .setOutSideCancelable(true)//点击外部消失
                    .setLabels("", "", "").build<String>()
                mTeachingTitlePickerView?.setPicker(dataList)//条件选择器
                // Same confirm handling as the other pickers: returnData() triggers the listener
                // above, then the picker closes.
                mTeachingTitleConfirm?.setOnClickListener {
                    mTeachingTitlePickerView?.returnData()
                    mTeachingTitlePickerView?.dismiss()
                }
                mTeachingTitleCancel?.setOnClickListener {
                    mTeachingTitlePickerView?.dismiss()
                }
            }
            //保持初始化的状态
            val currentValue =
                contentView.findViewById<TextView>(cn.daltevik.wentangdoctor.R.id.tv_teach_professional_title).text
            // Same preselection rule, matched against the text of tv_teach_professional_title in
            // contentView.
            var selectedIndex = 0
            if (!TextUtils.isEmpty(currentValue)) {
                var matchedIndex = 0
                for (i in dataList.indices) {
                    if (dataList[i].equals(currentValue))
                        matchedIndex = i
                }
                if (matchedIndex < dataList.size) {
                    selectedIndex = matchedIndex
                }
            }
            // Set before show() so the wheel opens on the matched teaching title.
            mTeachingTitlePickerView?.setSelectOptions(selectedIndex)
            mTeachingTitlePickerView?.show()
        }
    }
}
