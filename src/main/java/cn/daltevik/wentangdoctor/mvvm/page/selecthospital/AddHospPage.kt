/*
 * Draws the manual add-hospital screen: a toolbar, a name field with a clear icon, and a
 * right-hand toolbar action that submits the name. The prefilled search text flows from
 * AddHospViewModel.searchContent into the field, and submitting calls AddHospViewModel.checkName.
 * The page closes when the toolbar's left area is tapped or when an event arrives on the
 * event_add_hosp key, which checkName posts.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.mvvm.bean.CheckHospBean

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.ZernToast
import com.welvedex.doctor.uiframework.base.BaseView
import android.widget.EditText
import android.widget.ImageView
import com.welletix.jkyswidget.CustomToolbar


class AddHospPage : BaseView<AddHospViewModel>() {

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View = layoutInflater.inflate(R.layout.activity_add_hosp, container, false)

    override fun initObservables(contentView: View, viewModel: AddHospViewModel) {
        viewModel.searchContent.observe(this, Observer {
            // A null value, as from a missing bundle, clears the field. Setting the text also
            // fires the watcher below, so the clear icon appears when the prefill is not empty.
            contentView.edt_name.setText(it ?: "")
        })
        LiveEventBus.get("event_add_hosp", CheckHospBean::class.java)
                .observe(this, Observer {
                    viewModel.finish()
                })
    }

    override fun onBindView(contentView: View, viewModel: AddHospViewModel) {
        contentView.toolbar.setTitle("手动添加")
        contentView.toolbar.setLeftFirstAreaClickListener { viewModel.finish() }
        contentView.toolbar.tvRightSecond.show()
        contentView.toolbar.setRightSecondAreaClickListener {
            // Input is trimmed before the empty check, so "  " shows the toast while "  A  "
            // submits "A".
            contentView.edt_name.text.toString().trim().let {
                if (it.isNotEmpty())
                    viewModel.checkName(it)
                else
                    ZernToast.showToast(App.context, "请填写医院名称")
            }
        }
        contentView.iv_clear.setOnClickListener {
            // Clearing fires afterTextChanged with empty text, which hides the icon again.
            contentView.edt_name.setText("")
        }
        contentView.edt_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().isNotEmpty()) {
                    contentView.iv_clear.visibility = View.VISIBLE
                } else {
                    contentView.iv_clear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

}

/**
 * Each access calls findViewById again, and nothing is cached.
 */
private val View.toolbar: CustomToolbar get() = findViewById(R.id.toolbar)
private val View.edt_name: EditText get() = findViewById(R.id.edt_name)
private val View.iv_clear: ImageView get() = findViewById(R.id.iv_clear)
