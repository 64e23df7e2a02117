/*
 * Shows a form for an opinion template's name and content, with the page title and the fields
 * driven by the view model's LiveData. Saving trims both fields and rejects an empty one with a
 * toast. It calls edit only when the mode is 2 and the current template has an id, and every other
 * case calls add.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView

import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.CustomToolbar

/**
 * 添加/采纳/编辑 意见模板：名称和内容两项，保存时按 addTemplateType 走添加或编辑
 */
class AddOpinionTemplatePage : DialogBaseView<AddOpinionTemplateViewModel>() {
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean): View {
        return layoutInflater.inflate(R.layout.page_add_opinion_template, viewGroup, b)
    }

    override fun initObservables(contentView: View, viewModel: AddOpinionTemplateViewModel) {
        viewModel.addTemplateType.observe(this) {
            // Mode 2 gives the editing title, and any other value, null included, gives the
            // new-template title.
            contentView.findViewById<CustomToolbar>(R.id.toolbar).setTitle(if (it == 2) "编辑模板" else "新建模板")
        }
        // Add and edit arrive with a template whose name and content fill the form.
        viewModel.addTemplateBean.observe(this) {
            // A null template clears both fields.
            contentView.findViewById<EditText>(R.id.et_title).setText(it?.templateTitle ?: "")
            contentView.findViewById<EditText>(R.id.et_content).setText(it?.templateValue ?: "")
        }
    }

    override fun onBindView(contentView: View, viewModel: AddOpinionTemplateViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            viewModel.finish()
        }
        contentView.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // When the shared multi-click guard returns true, the tap is ignored before any
            // validation.
            if (MultiClickHandler.globalInstance.handle()) {
                return@setOnClickListener
            }
            val title = contentView.findViewById<EditText>(R.id.et_title).text.toString().trim()
            val value = contentView.findViewById<EditText>(R.id.et_content).text.toString().trim()
            when {
                title.isEmpty() -> ZernToast.showToast(App.context, "请输入模板名称")
                value.isEmpty() -> ZernToast.showToast(App.context, "请输入模板内容")
                // Mode 2 with no templateId falls through to add, so it creates a new template.
                // Both edit and add take the content before the name.
                viewModel.addTemplateType.value == 2 && viewModel.addTemplateBean.value?.templateId != null ->
                    viewModel.edit(viewModel.addTemplateBean.value!!.templateId!!, value, title)
                else -> viewModel.add(value, title)
            }
        }
    }
}
