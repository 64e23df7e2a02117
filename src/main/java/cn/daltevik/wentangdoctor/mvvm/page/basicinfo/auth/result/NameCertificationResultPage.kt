/*
 * Renders the certification outcome. It inflates the layout and routes both the toolbar's left
 * area and the cancel text to the view model's back handling. It then redraws the icon, status
 * text and failure-reason visibility whenever the view model publishes the success flag.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.welletix.jkyswidget.CustomToolbar
import com.welvedex.doctor.uiframework.base.BaseView

class NameCertificationResultPage : BaseView<NameCertificationResultViewModel>() {
    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): View {
        return layoutInflater.inflate(R.layout.page_name_certification_result, parent, attachToParent)
    }

    /**
     * Both exits call onBackPressed on the view model rather than finishing anything here, so back
     * behaviour lives in one place.
     */
    override fun onBindView(viewRoot: View, mainViewModel: NameCertificationResultViewModel) {
        viewRoot.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener {
            mainViewModel.onBackPressed()
        }
        viewRoot.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mainViewModel.onBackPressed()
        }
    }

    override fun initObservables(viewRoot: View, mainViewModel: NameCertificationResultViewModel) {
        // Each emission rewrites all three views, so a false arriving after a true restores the
        // failure icon and shows the reason again. The reason line is visible only on failure.
        mainViewModel.identitySuccessLiveData.observe(this) {
            if (it) {
                viewRoot.findViewById<ImageView>(R.id.iv_name_certification_result).setImageResource(R.drawable.icon_name_certification_success)
                viewRoot.findViewById<TextView>(R.id.tv_name_certification_status).text = "认证成功"
                viewRoot.findViewById<TextView>(R.id.tv_name_certification_fail_reason).visibility = View.GONE
            } else {
                viewRoot.findViewById<ImageView>(R.id.iv_name_certification_result).setImageResource(R.drawable.icon_name_certification_failure)
                viewRoot.findViewById<TextView>(R.id.tv_name_certification_status).text = "认证失败"
                viewRoot.findViewById<TextView>(R.id.tv_name_certification_fail_reason).visibility = View.VISIBLE
            }
        }
    }
}
