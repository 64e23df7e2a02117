/*
 * Shows the department picker. The view model's department list is fed into the LinkList. Tapping
 * an entry broadcasts the chosen DepartmentBean on both LiveEventBus and EventBus, then closes the
 * page. The page also listens on the same event_dept_bean channel, so a post there from any screen
 * closes it. The search field only opens SearchDeptActivity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welvedex.doctor.uiframework.base.BaseView
import org.greenrobot.eventbus.EventBus
import android.widget.TextView
import com.welletix.jkyswidget.CustomToolbar

class SeleDeptPage : BaseView<SeleDeptViewModel>() {
    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): View {
        return layoutInflater.inflate(R.layout.activity_sele_dept, parent, false)
    }

    override fun initObservables(contentView: View, viewModel: SeleDeptViewModel) {
        viewModel.practicingCertificateList.observe(this) {
            // Runs on every emission, including the empty default list the view model starts with.
            contentView.linkList.setUp(it)
        }
        // The key and type must match the post in onBindView for this observer to fire.
        LiveEventBus.get("event_dept_bean", DepartmentBean::class.java).observe(this) {
            viewModel.finish()
        }
    }

    override fun onBindView(contentView: View, viewModel: SeleDeptViewModel) {
        contentView.toolbar.setTitle("选择智云科室")
        contentView.toolbar.setLeftFirstAreaClickListener { viewModel.finish() }
        contentView.linkList.setOnItemClickListener {
            // Both buses are posted to before finish, so listeners on either one receive the
            // choice.
            LiveEventBus.get("event_dept_bean", DepartmentBean::class.java).post(it)
            EventBus.getDefault().post(it)
            viewModel.finish()
        }
        contentView.etSearch.setOnClickListener {
            SearchDeptActivity.show(contentView.context)
        }
    }
}

/**
 * Each access looks the view up by id again; nothing is cached.
 */
private val View.toolbar: CustomToolbar get() = findViewById(R.id.toolbar)
private val View.linkList: LinkList get() = findViewById(R.id.linkList)
private val View.etSearch: TextView get() = findViewById(R.id.etSearch)
