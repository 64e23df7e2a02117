/*
 * Department search screen. Typed text runs a search through the view model, whose searchAdapter
 * feeds the result list. A search fires at once on the keyboard search action, and otherwise one
 * second after typing pauses. Tapping a result posts the chosen DepartmentBean on two event buses
 * and closes the screen. An empty view is attached the first time the view model asks for one.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.ext.fromSearchView
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean

import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkyswidget.CustomToolbar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.doctor.uiframework.base.BaseView

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class SearchDeptPage : BaseView<SearchDeptViewModel>() {

    private val scopeProvider by lazy {
        // Subscriptions bound to this scope are disposed at ON_DESTROY, so the debounced stream
        // cannot outlive the page.
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Boolean
    ): View {
        return layoutInflater.inflate(R.layout.activity_search_dept, container, false)
    }

    override fun onBindView(contentView: View, viewModel: SearchDeptViewModel) {
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setTitle("选择星河科室")
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener { viewModel.finish() }

        contentView.findViewById<RecyclerView>(R.id.rvSearch).adapter = viewModel.searchAdapter
        viewModel.searchAdapter.setOnItemClickListener { _, _, position ->
            LiveEventBus.get("event_dept_bean", DepartmentBean::class.java)
                .post(viewModel.searchAdapter.data[position])
            // The same bean is posted on LiveEventBus under event_dept_bean and on the default
            // EventBus, so listeners on either bus receive it before finish.
            EventBus.getDefault().post(viewModel.searchAdapter.data[position])
            viewModel.finish()
        }
        contentView.findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search action. Other IME actions return false and
                // fall through to default handling.
                true.also { search(contentView, viewModel) }
            } else {
                false
            }
        }
        // Debounce waits until 1000 ms pass with no new emission. The search then runs on the UI
        // scheduler.
        contentView.findViewById<EditText>(R.id.etSearch)
            .fromSearchView()
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                search(contentView, viewModel)
            }
    }

    override fun initObservables(contentView: View, viewModel: SearchDeptViewModel) {
        viewModel.addEmptyView.observe(this) {
            // A null value counts as false. The emptyLayout check means the empty view is inflated
            // and attached only once.
            if ((it ?: false) && viewModel.searchAdapter.emptyLayout == null) {
                val view = LayoutInflater.from(contentView.context)
                    .inflate(R.layout.recycle_item_list_empty, contentView.findViewById<RecyclerView>(R.id.rv_list), false)
                view.findViewById<TextView>(R.id.tv_desc).text = "未搜索到对应科室"
                val imStateIv: ImageView = view.findViewById(R.id.imStateIv)
                // The 36dp top margin is applied only when the params support margins.
                if (imStateIv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val p = imStateIv.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(0, DeviceUtil.dp2px(36.0), 0, 0)
                }
                viewModel.searchAdapter.setEmptyView(view)
            }
        }
    }

    private fun search(view: View, model: SearchDeptViewModel) {
        // Reads the EditText content at call time, so both triggers search whatever text is
        // present at that moment.
        model.searchData(view.findViewById<EditText>(R.id.etSearch).text.toString())
    }
}
