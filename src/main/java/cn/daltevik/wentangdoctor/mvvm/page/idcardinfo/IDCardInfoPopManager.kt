/*
 * Builds two wheel date pickers for an ID document's validity period, a start date and an expiry
 * date, over a caller's content view. Each confirmed pick updates a shared Calendar field and
 * writes the formatted date into the matching text view, then re-checks the warning above the
 * expiry field. Call the init methods before showing either picker. The selected Calendars are
 * passed to setDate at build time, so a picker rebuilt later opens at the last confirmed pick. The
 * expiry picker also offers a long-term checkbox that fills the expiry text with the checkbox's
 * own label.
 */
package cn.daltevik.wentangdoctor.mvvm.page.idcardinfo

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class IDCardInfoPopManager {

    var startTimePickerView: TimePickerView? = null
    var endTimePickerView: TimePickerView? = null

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Defaults to the moment the manager is created and is overwritten only by a confirmed pick in
     * the expiry picker.
     */
    var startTimeSelectedDate: Calendar = Calendar.getInstance()
    var endTimeSelectedDate: Calendar = Calendar.getInstance()

    /**
     * Stays null until the expiry picker's custom layout callback runs inside initEndTimePicker.
     */
    var cbLong: CheckBox? = null


    /**
     * 过期时间见面的顶部文本提示显示逻辑：当过期时间和起始时间都已选择则隐藏提示
     */
    private fun hideDateWarn(contentView : View){
        val tvDateWarn = contentView.findViewById<TextView>(R.id.tv_expiry_date_warn)
        // Hides the warning only when it is visible and both texts are non-empty. The long-term
        // label counts as a filled expiry, because it is written into the same text view.
        if (tvDateWarn.visibility == View.VISIBLE) {
            val startDate = contentView.findViewById<TextView>(R.id.tv_start_date).text
            if (startDate.isNotEmpty()) {
                val endDate = contentView.findViewById<TextView>(R.id.tv_end_date).text
                if (endDate.isNotEmpty()) {
                    contentView.findViewById<TextView>(R.id.tv_expiry_date_warn).visibility = View.GONE
                }
            }
        }
    }


    /**
     * 初始化证件到期的日期选择控件
     * 用于选择日期
     */
    fun initEndTimePicker(contentView : View) {
        // The lower bound is today, so an expiry in the past cannot be chosen.
        val startDate = Calendar.getInstance()

        // 可选范围截止到20年后的12月31日
        val endDate = Calendar.getInstance()
        val currentYear = endDate.get(Calendar.YEAR)
        val endYear = currentYear + 20
        // Calendar months are zero-based, so 11 is December. For a current year Y, the upper bound
        // becomes December 31 of Y+20.
        endDate.set(endYear, 11, 31)

        // On confirm, the Calendar is updated first, then the text, and the warning is checked
        // last, once both texts may be filled.
        endTimePickerView = TimePickerBuilder(contentView.context, OnTimeSelectListener { date, _ ->
            endTimeSelectedDate.time = date
            contentView.findViewById<TextView>(R.id.tv_end_date).text = dateFormat.format(date)
            hideDateWarn(contentView)
        })
                .setRangDate(startDate, endDate)
                //绑定业务布局，可以随意实现布局内的逻辑
                .setLayoutRes(cn.daltevik.wentangdoctor.R.layout.view_idcard_picker) { v ->
                    val btnCancel = v.findViewById<Button>(R.id.btnCancel)
                    val btnSubmit = v.findViewById<Button>(R.id.btnSubmit)
                    cbLong = v.findViewById(R.id.cb_lunar)
                    // 监听取消按钮
                    btnCancel.setOnClickListener { endTimePickerView?.dismiss() } //关闭弹窗
                    // 监听确认按钮
                    btnSubmit.setOnClickListener {
                        // returnData fires the OnTimeSelectListener above with the wheel's current
                        // date. Dismissing afterwards keeps that update from being lost.
                        endTimePickerView?.returnData() //返回数据
                        endTimePickerView?.dismiss()
                    }
                    // 监听长期选项
                    cbLong?.setOnClickListener {
                        // Choosing long-term writes only the checkbox text and leaves
                        // endTimeSelectedDate unchanged.
                        contentView.findViewById<TextView>(R.id.tv_end_date).text = cbLong?.text
                        endTimePickerView?.dismiss()  //关闭弹窗
                        hideDateWarn(contentView)
                    }
                }
                .setDate(endTimeSelectedDate)
                .setType(booleanArrayOf(true, true, true, false, false, false)) // 设置年月日显示，时分秒不显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .build()
    }


    /**
     * 初始化证件开始的日期选择控件，用于选择开始日期
     */
    fun initStartTimePicker(contentView : View) {
        val startDate = Calendar.getInstance()
        // The indexed assignment calls set(year, month, day), which makes the lower bound the
        // first day of January 1900.
        startDate[1900, 0] = 1

        // The upper bound is today, so a start date in the future cannot be picked.
        val endDate = Calendar.getInstance()

        startTimePickerView = TimePickerBuilder(contentView.context, OnTimeSelectListener { date, _ ->
            startTimeSelectedDate.time = date
            contentView.findViewById<TextView>(R.id.tv_start_date).text = dateFormat.format(date)
            hideDateWarn(contentView)
        })
                .setRangDate(startDate, endDate)     //设置时间可选范围
                .setDate(startTimeSelectedDate)
                .setTitleText("选择起始日期")
                .setType(booleanArrayOf(true, true, true, false, false, false)) // 设置年月日显示，时分秒不显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .build()
    }
}
