/*
 * Fills four SuperTextView rows from the doctor info held by the host activity and, when opened as
 * editable, lets the two title rows change that info through option pickers. newInstance stores
 * the editable flag in the arguments, onCreateView reads it back, and onViewCreated binds the rows
 * and their click handlers. showValue keeps each row's text and colour in step, and showPicker
 * builds the shared picker and hands the chosen index to a callback. Nothing is saved here: the
 * edits are made in place on the activity's object.
 */
package cn.daltevik.wentangdoctor.mine.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.JobTitle
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository
import com.allen.library.SuperTextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welletix.BaseApplication
import com.welletix.fragment.BaseFragment
import com.welletix.jkysbase.ZernToast

/**
 * 职业信息: the hospital, department, professional title and teaching title of the doctor that
 * NewDoctorBaseInfoActivity loaded. When the page is editable the two titles are chosen in pickers
 * and written into the activity's doctorBaseInfo, which the activity saves.
 */
class NewDoctorWorkFragmentKT : BaseFragment() {

    /**
     * False unless the arguments say otherwise; it decides both whether click handlers are set and
     * which placeholder an empty row shows.
     */
    private var pageEditable = false

    companion object {
        @JvmStatic
        fun newInstance(editable: Boolean): NewDoctorWorkFragmentKT {
            val fragment = NewDoctorWorkFragmentKT()
            fragment.arguments = Bundle().apply { putBoolean("PageType", editable) }
            return fragment
        }
    }

    /**
     * The fragment must be hosted by NewDoctorBaseInfoActivity, since any other host fails this
     * cast.
     */
    private val attachActivity get() = mActivity as NewDoctorBaseInfoActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageEditable = arguments?.getBoolean("PageType") ?: false
        return inflater.inflate(R.layout.fragment_doctor_work_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without loaded info, the rows stay as inflated and no click handlers are set.
        val info = attachActivity.doctorBaseInfo ?: return
        showValue(stv_hospital, info.hospital)
        // The non-empty department levels are joined by a space, so "A" and "" give "A". When
        // neither level has text, the plain department field is shown instead.
        val department = listOfNotNull(info.markingDepartmentLevel1, info.markingDepartmentLevel2).filter { it.isNotEmpty() }
        showValue(stv_department, if (department.isEmpty()) info.department else department.joinToString(" "))
        showValue(stv_job_title, info.jobTitle)
        val teachingTitles = resources.getStringArray(R.array.doctor_teach_professional_title)
        // teachingTitle is an index into the string array, and an index outside it shows as empty.
        showValue(stv_teaching_title, info.teachingTitle?.let { teachingTitles.getOrNull(it) })
        if (!pageEditable) return

        stv_job_title.setOnClickListener {
            // The tap is skipped when the shared MultiClickHandler's handle() returns true.
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            // The titles are fetched again on each tap, and the subscription is disposed with the
            // fragment's lifecycle.
            PersonalInfoRepository.getGlobalCommonConstant()
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({
                    val titles = it.get()?.jobTitle
                    if (titles.isNullOrEmpty()) {
                        ZernToast.showToast("职称数据错误")
                        return@subscribe
                    }
                    // indexOfFirst gives -1 when the current title is not in the list, and
                    // showPicker then starts at 0. On a pick, title gets the id as a Long, or null
                    // if the id is not a number.
                    showPicker("选择职称", titles.map(JobTitle::name), titles.indexOfFirst { title -> title.name == info.jobTitle }) { index ->
                        info.title = titles[index].id.toLongOrNull()
                        info.jobTitle = titles[index].name
                        showValue(stv_job_title, info.jobTitle)
                    }
                }, {
                    ZernToast.showToast(BaseApplication.INSTANCE, it.message)
                })
        }
        stv_teaching_title.setOnClickListener {
            if (MultiClickHandler.globalInstance.handle()) return@setOnClickListener
            // The chosen position itself is stored, which matches how the row reads it back
            // through the string array.
            showPicker("选择教学职称", teachingTitles.toList(), info.teachingTitle ?: 0) { index ->
                info.teachingTitle = index
                showValue(stv_teaching_title, teachingTitles[index])
            }
        }
    }

    private fun showValue(row: SuperTextView, value: String?) {
        if (value.isNullOrEmpty()) {
            // Editable pages prompt for a choice here, while read-only pages leave the row blank.
            row.setRightString(if (pageEditable) "请选择" else "")
            row.rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_dark_color_BFBFBF)
        } else {
            row.setRightString(value)
            row.rightTextColor = ContextCompat.getColor(mActivity, R.color.zy_neutrals_main_title_color_262626)
        }
    }

    /** The picker of the profile pages (their confirm/cancel layout); onSelected gets the chosen index. */
    private fun showPicker(title: String, items: List<String>, selected: Int, onSelected: (Int) -> Unit) {
        var confirm: TextView? = null
        var cancel: TextView? = null
        val picker: OptionsPickerView<String> = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, _, _, _ ->
            onSelected(options1)
        }).setLayoutRes(R.layout.doctor_advise_per_use_dosage) { v ->
            cancel = v.findViewById(com.welletix.doctor.im.sdk.R.id.tv_cancel)
            confirm = v.findViewById(cn.daltevik.wentangdoctor.credit.R.id.tv_confirm)
            v.findViewById<TextView>(com.welletix.doctor.im.sdk.R.id.tv_title).text = title
        }.setOutSideCancelable(true).setLabels("", "", "").build()
        picker.setPicker(items)
        // confirm and cancel only get listeners when the layout callback found those views. On
        // confirm, returnData sends the current selection to the select listener, which calls
        // onSelected, and then the picker closes.
        confirm?.setOnClickListener {
            picker.returnData()
            picker.dismiss()
        }
        cancel?.setOnClickListener { picker.dismiss() }
        // A start index outside the list, such as -1, falls back to the first item.
        picker.setSelectOptions(if (selected in items.indices) selected else 0)
        picker.show()
    }
}

// The views of fragment_doctor_work_info, looked up by their ids.
private val NewDoctorWorkFragmentKT.stv_hospital get() = requireView().findViewById<SuperTextView>(R.id.stv_hospital)
/**
 * Each access looks the view up again through requireView, which throws when the fragment has no
 * view, that is, before onCreateView returns one or after it is destroyed.
 */
private val NewDoctorWorkFragmentKT.stv_department get() = requireView().findViewById<SuperTextView>(R.id.stv_department)
private val NewDoctorWorkFragmentKT.stv_job_title get() = requireView().findViewById<SuperTextView>(R.id.stv_job_title)
private val NewDoctorWorkFragmentKT.stv_teaching_title get() = requireView().findViewById<SuperTextView>(R.id.stv_teaching_title)
