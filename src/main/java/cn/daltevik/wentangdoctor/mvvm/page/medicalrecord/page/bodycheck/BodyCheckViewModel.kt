/*
 * Holds the body-check data being edited and decides how the page ends. handleArguments reads the
 * original bean from the router bundle and puts the result of newClone() in inputBean.
 * checkDataChanged then compares the edited copy with that original, or with an empty bean when
 * none was passed. finishWithResult checks six fields in a fixed order and stops at the first one
 * that is zero. It trims a trailing dot from height, weight and temperature, returns inputBean in
 * the result intent with UPDATE, and finishes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.bodycheck

import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.BodyCheckResultBean

import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.addRouterParam

class BodyCheckViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(
    app, stateHandle
) {
    private var originBodyCheckDataBean: BodyCheckResultBean? = null
    lateinit var inputBean: BodyCheckResultBean

    /**
     * Null or empty passes, so every field is optional. "0" fails outright, and otherwise the
     * parsed value must reach 0.001: "0.0" fails, while "36." parses to 36.0 and passes.
     */
    private fun checkBiggerThanZero(s: String?, toastMessage: String): Boolean {
        if (s.isNullOrEmpty()) {
            return true
        }
        if ("0" == s) {
            showToast(toastMessage)
            return false
        }
        if (s.toDouble() < 0.001) {
            showToast(toastMessage)
            return false
        }
        return true
    }

    fun checkDataChanged(): Boolean {
        // With no original bean, any filled field in inputBean counts as a change against a fresh
        // empty bean.
        return !inputBean.equalsWith(originBodyCheckDataBean ?: BodyCheckResultBean())
    }

    fun finishWithResult() {
        //身高不能为0
        val height: String? = inputBean.height
        if ((!checkBiggerThanZero(height, "身高不能为0"))) {
            return
        }
        // Trimming happens only after the check passes, e.g. "175." becomes "175".
        if (height?.endsWith(".") == true) {
            inputBean.height = height.substring(0, height.length - 1)
        }

        //体重不能为0
        val weight: String? = inputBean.weight
        if ((!checkBiggerThanZero(weight, "体重不能为0"))) {
            return
        }
        if (weight?.endsWith(".") == true) {
            inputBean.weight = weight.substring(0, weight.length - 1)
        }

        //体温不能为0
        val bodyTemperature: String? = inputBean.bodyTemperature
        if ((!checkBiggerThanZero(bodyTemperature, "体温不能为0"))) {
            return
        }
        if (bodyTemperature?.endsWith(".") == true) {
            inputBean.bodyTemperature = bodyTemperature.substring(0, bodyTemperature.length - 1)
        }

        // Heart rate and the two blood-pressure fields are only checked, never trimmed.
        val heartRate: String? = inputBean.heartRate
        //心率
        if ((!checkBiggerThanZero(heartRate, "心率不能为0"))) {
            return
        }
        //收缩压
        val sbp: String? = inputBean.sbp
        if ((!checkBiggerThanZero(sbp, "收缩压不能为0"))) {
            return
        }
        //舒张压
        val dbp: String? = inputBean.dbp
        if ((!checkBiggerThanZero(dbp, "舒张压不能为0"))) {
            return
        }

        // The whole inputBean goes back to the caller under the same router key that
        // handleArguments reads.
        val bundle = Bundle().addRouterParam(RouterConstant.BodyCheck.bodyCheckResultBean, inputBean)
        val intent = Intent()
        intent.putExtras(bundle)
        setPageResult(BodyCheckResultCode.UPDATE, intent)
        // setPageResult comes first so the result is in place when the page finishes.
        finish()
    }

    override fun handleArguments(bundle: Bundle?) {
        //体格检查原数据
        originBodyCheckDataBean = RouterConstant.BodyCheck.bodyCheckResultBean.get(bundle)
        // Falls back to an empty bean, so inputBean is always initialised once arguments are
        // handled.
        inputBean = originBodyCheckDataBean?.newClone() ?: BodyCheckResultBean()
    }

    /**
     * Nothing is loaded here; all data comes from the arguments.
     */
    override fun requestInitData() {

    }


}
