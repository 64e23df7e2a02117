/*
 * Declares the screen for entering ID document details. Its launcher puts an IDCardInfoParamBean
 * into the intent under KEY_DATA and starts the screen for a result through the given view model.
 * The two result keys name the extras the screen hands back.
 */
package cn.daltevik.wentangdoctor.mvvm.page.idcardinfo

import android.app.Activity
import android.content.Intent

import cn.daltevik.wentangdoctor.mvvm.bean.IDCardInfoParamBean

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import com.welvedex.doctor.uiframework.base.BaseViewModel

/**
 * 输入证件信息
 */
class IDCardInfoActivity : BaseMVVMActivity<IDCardInfoPage, IDCardInfoViewModel>() {

    companion object {
        const val KEY_DATA = "key_data"
        const val RESULT_KEY_DATA = "result_key_data"  // 返回的数据Key
        const val RESULT_KEY_TYPE = "result_key_type"  // 本次调用的识别类型

        @JvmStatic
        fun startActivity(viewModel: BaseViewModel, activity: Activity?, bean: IDCardInfoParamBean, requestCode: Int = -1) {
            // If the activity is null, nothing is started and no error is raised.
            activity?.let {
                val intent = Intent(it, IDCardInfoActivity::class.java)
                intent.putExtra(KEY_DATA, bean)
                viewModel.startActivityForResult(intent, requestCode)
            }
        }
    }

}
