/*
 * Validates form fields by running rule lambdas on EditText input and gathering the outcome in one
 * shared InputCheckResultBean. Callers chain checkInput calls with the same bean. Any failed rule
 * clears isCanCommit and shows its warning, and only the first failure raises a toast.
 */
package cn.daltevik.wentangdoctor.utils.form

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welletix.BaseApplication
import com.welletix.jkysbase.ZernToast

/**
 * 文本检查规则工具类
 */
class FormInputCheckManager {

    val isNotEmpty: (EditText) -> Boolean = { view -> !TextUtils.isEmpty(view.text) }
    /**
     * Only length is tested, so any 11 characters pass.
     */
    val isMobilePhone: (EditText) -> Boolean = { view -> view.text?.let { it.length == 11 } ?: false }
    val isIDCard: (EditText) -> Boolean = { view -> view.text?.let { it.length == 18 || it.length == 15 } ?: false }

    /**
     * 校验视图输入框的内容是否满足条件 condition 如果不满足将 warnStr 展示至 warnTextView 上 并且返回带有 isCanCommit 结果的对象
     * @param checkResultBean 此对象引用会在多个检查函数中传递
     * @param inputEditText 大部分时候是用户输入框 当然也有可能是根据其他输入框做出变换后的对象
     * @param condition 检查规则
     * @return 将会返回原来的 checkResultBean
     */
    fun checkInput(checkResultBean: InputCheckResultBean, inputEditText: EditText, warnTextView: TextView, warnStr: String, condition: (EditText) -> Boolean): InputCheckResultBean {
        if (!condition.invoke(inputEditText)) {
            checkResultBean.isCanCommit = false
            warnTextView.text = warnStr
            warnTextView.visibility = View.VISIBLE
            // The flag is cleared after the first toast, so later failures on the same bean only
            // fill in their warning views.
            if (checkResultBean.isNeedShowToast) {
                checkResultBean.isNeedShowToast = false
                ZernToast.showToast(BaseApplication.INSTANCE, warnStr)
            }
        }
        return checkResultBean
    }
}
