/*
 * Gives a test settings screen where the gateway, H5 and resource base URLs can be typed or picked
 * from suggestions, and where a stored WebView debug flag can be switched. The three fields start
 * from the values LoginInfoUtil currently returns. On save, the field texts are copied into
 * TestSettingViewModel, the main URL is sent to the Flutter side through the "updateBaseUrl"
 * method, and saveChanges then persists everything and closes the page. The debug flag is written
 * to the "WebViewDebugStatus" preference as soon as a radio button is checked, without waiting for
 * save.
 */
package cn.daltevik.wentangdoctor.mvvm.page.setting

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.utils.AppChannelUtils

import com.allen.library.SuperTextView
import com.welletix.BaseApplication
import com.welletix.jkysbase.SpUtil
import com.welvedex.doctor.uiframework.base.BaseView

class TestSettingPaga : BaseView<TestSettingViewModel>() {
    private val mainHostList = arrayOf("http://apigw.qa.medsvc.example/","http://newc-dev.qa.apigw.qa.medsvc.example/","http://newc-qa.qa.apigw.qa.medsvc.example/")
    /**
     * The adapters are built when the page object is created, using the application context, and
     * each feeds one field's drop-down.
     */
    val mainHostAdapter = ArrayAdapter<String>(
        App.context,
        android.R.layout.select_dialog_item,
        mainHostList
    )

    private val h5HostList = arrayOf("http://static.qa.medsvc.example/","http://newc-dev.qa.static.qa.medsvc.example/","http://newc-qa.qa.static.qa.medsvc.example/")
    var H5HostAdapter = ArrayAdapter<String>(
        App.context,
        android.R.layout.select_dialog_item,
        h5HostList
    )


    private val resHostList = arrayOf("http://static.qa.medsvc.example/","http://newc-dev.qa.static.qa.medsvc.example/","http://newc-qa.qa.static.qa.medsvc.example/")
    var resHostAdapter = ArrayAdapter<String>(
        App.context,
        android.R.layout.select_dialog_item,
        resHostList
    )

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): View? {
        return layoutInflater.inflate(R.layout.activity_test_setting, parent, false)
    }

    override fun onBindView(contentView: View, viewModel: TestSettingViewModel) {
        // Save reads all three fields again at click time, so the result does not depend on any
        // text watcher having fired.
        contentView.findViewById<AppCompatButton>(R.id.btn_save).clickWithTrigger {
            viewModel.mainHost = contentView.findViewById<AppCompatAutoCompleteTextView>(
                R.id.et_main_host).text.toString()

            // Flutter is told about the main URL before saveChanges runs, because saveChanges
            // finishes the page.
            ZyFlutterChannel.zyInvokeMethod("updateBaseUrl",mapOf(Pair("baseUrl",viewModel.mainHost)))



            viewModel.H5Host = contentView.findViewById<AppCompatAutoCompleteTextView>(
                R.id.et_h5_host).text.toString()

            viewModel.resHost = contentView.findViewById<AppCompatAutoCompleteTextView>(
                R.id.et_res_host).text.toString()


            viewModel.saveChanges()
        }
        contentView.findViewById<AppCompatAutoCompleteTextView>(R.id.et_main_host).apply {
            setText(LoginInfoUtil.getUserGwBaseUrl())
            setAdapter(mainHostAdapter)
            // With threshold 1, suggestions appear after the first typed character.
            threshold = 1
            addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // This keeps viewModel.mainHost in step with the field while the user types.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.mainHost = s?.toString() ?: ""
                }
            })
        }


        contentView.findViewById<AppCompatAutoCompleteTextView>(R.id.et_h5_host).apply {
            setText( LoginInfoUtil.getUserH5BaseUrl())
            setAdapter(H5HostAdapter)
            threshold = 1
        }


        contentView.findViewById<AppCompatAutoCompleteTextView>(R.id.et_res_host).apply {
            setText( LoginInfoUtil.getUserResBaseUrl())
            setAdapter(resHostAdapter)
            threshold = 1
        }
        // Shows the app channel that AppChannelUtils reports, for reference only.
        contentView.findViewById<SuperTextView>(R.id.stv_channel).setRightString(AppChannelUtils.getChannel(App.context))
        val radioGroup = contentView.findViewById<RadioGroup>(R.id.web_debug_status)
        // Each check change writes the preference at once. An id other than the two buttons is
        // ignored.
        radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                 R.id.web_debug_open -> {
                    SpUtil.putBoolean(BaseApplication.INSTANCE,"WebViewDebugStatus",true)
                }

                R.id.web_debug_close -> {
                    SpUtil.putBoolean(BaseApplication.INSTANCE,"WebViewDebugStatus",false)
                }

                else -> {
                }
            }
        })
        // The initial state is applied after the listener is attached, so setting it writes the
        // same stored value back to the preference.
        val debug =  SpUtil.getBoolean(BaseApplication.INSTANCE,"WebViewDebugStatus",false)
        if (debug){
            val radioButton1 = contentView.findViewById<RadioButton>(R.id.web_debug_open)
            radioButton1.isChecked = true

            val radioButton = contentView.findViewById<RadioButton>(R.id.web_debug_close)
            radioButton.isChecked = false
        } else {
            val radioButton1 = contentView.findViewById<RadioButton>(R.id.web_debug_open)
            radioButton1.isChecked = false

            val radioButton = contentView.findViewById<RadioButton>(R.id.web_debug_close)
            radioButton.isChecked = true
        }
    }

    override fun initObservables(contentView: View, viewModel: TestSettingViewModel) {

    }
}
