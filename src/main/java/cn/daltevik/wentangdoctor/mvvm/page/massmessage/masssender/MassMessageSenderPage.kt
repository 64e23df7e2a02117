/*
 * Builds the mass-message editor view. Toolbar taps call into the view model, which either closes
 * the screen or opens the template picker. The view model's messageText is mirrored into the edit
 * field.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masssender

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.widget.DialogBaseView

import com.welletix.jkyswidget.CustomToolbar

import cn.daltevik.wentangdoctor.customview.im.EditTextDeleteOnly

class MassMessageSenderPage : DialogBaseView<MassMessageSenderViewmodel>() {

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        b: Boolean
    ): View {

        return layoutInflater.inflate(R.layout.activity_send_msg, viewGroup, b)
    }

    override fun onBindView(contentView: View, viewModel: MassMessageSenderViewmodel) {


        // The left toolbar area closes the screen through the view model.
        contentView.findViewById<CustomToolbar>(R.id.toolbar_send_massmessage).setLeftFirstAreaClickListener {
            viewModel.finish()
        }

        contentView.findViewById<CustomToolbar>(R.id.toolbar_send_massmessage)
            .findViewById<TextView>(R.id.tv_right_sec).clickWithTrigger() {
            activity?.let {
                viewModel.toTemplatePage(it)
            }
        }

    }

    override fun initObservables(contentView: View, viewModel: MassMessageSenderViewmodel) {
        // Every messageText value overwrites the field, starting with the initial empty string.
        viewModel.messageText.observe(this) {
            contentView.findViewById<EditTextDeleteOnly>(R.id.edt_msg).setText(it)
        }

    }


}
