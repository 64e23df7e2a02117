/*
 * Runs a hospital-selection screen built on a view model. Text from the search box reaches the
 * view model's searchData in three ways: the keyboard search key, a 1000 ms debounce on edits, and
 * an empty-query call once the view is laid out. Tapping a result posts that HospitalBean on both
 * LiveEventBus and EventBus, then calls finish. A region picker is built once, after
 * regionFilterBean first emits; confirming a choice writes province, city and county ids into the
 * view model and reruns the current search.
 */
package cn.daltevik.wentangdoctor.mvvm.page.selecthospital

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.RxSchedulers
import cn.daltevik.wentangdoctor.business.ext.fromSearchView
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.mvvm.bean.City
import cn.daltevik.wentangdoctor.mvvm.bean.County
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalDTO
import cn.daltevik.wentangdoctor.mvvm.bean.RegionBean
import cn.daltevik.wentangdoctor.mvvm.bean.RegionFilterBean
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.DeviceUtil
import com.welletix.jkyswidget.CustomToolbar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.databinding.utils.ResourceHelper
import com.welvedex.doctor.uiframework.base.BaseView
import java.util.concurrent.TimeUnit
import cn.daltevik.wentangdoctor.utils.SystemKeyboardHelper
import org.greenrobot.eventbus.EventBus

class SelectHospitalPage : BaseView<SelectHospitalViewModel>() {
    private val TAG = "==SelectHospitalPage=="
    /**
     * Stays null until the first regionFilterBean emission builds it. The ll_region click handler
     * checks it to decide whether to request region data or show the existing picker.
     */
    private var regionPickerView: OptionsPickerView<Any>? = null
    /**
     * Lazy, so the scope ties to this lifecycle on first use. It disposes the debounced search
     * subscription at ON_DESTROY.
     */
    protected val scopeProvider: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(
            this,
            Lifecycle.Event.ON_DESTROY
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return layoutInflater.inflate(R.layout.activity_select_hospital, viewGroup, false)
    }

    override fun initObservables(contentView: View, viewModel: SelectHospitalViewModel) {

        // Only true shows the add-hospital row; false or null hides it with GONE.
        viewModel.showAddViewFlag.observe(this) { flag: Boolean? ->
            if (flag == true) {
                contentView.findViewById<LinearLayout>(R.id.llAdd).visibility = View.VISIBLE
            } else {
                contentView.findViewById<LinearLayout>(R.id.llAdd).visibility = View.GONE
            }
        }

            // Any HospitalDTO posted under "event_add_hosp" while this page's lifecycle is active
            // makes the page call finish. The payload itself is ignored.
            LiveEventBus.get("event_add_hosp", HospitalDTO::class.java)
                .observe(this, { viewModel.finish() })

        // Null emissions are skipped. Once the picker exists, initRegionPicker does nothing, so
        // later region data leaves the built picker unchanged.
        viewModel.regionFilterBean.observe(this) { bean: RegionFilterBean? ->
            if (bean == null) return@observe
            initRegionPicker(contentView, bean, viewModel)
        }

        viewModel.scrollTopToList.observe(this) { flag: Boolean? ->
            if (flag == true) {
                // Posting queues the scroll to run after work already pending on the view's
                // message queue, rather than scrolling immediately.
                contentView
                    .findViewById<RecyclerView>(R.id.rvSearch)
                    .post { contentView.findViewById<RecyclerView>(R.id.rvSearch).scrollToPosition(0) }
            }
        }
    }

    override fun onBindView(contentView: View, viewModel: SelectHospitalViewModel) {

        contentView.findViewById<CustomToolbar>(R.id.toolbar)
            .setTitle("选择医院")
        contentView.findViewById<CustomToolbar>(R.id.toolbar).setLeftFirstAreaClickListener { viewModel.finish() }
        contentView.findViewById<RecyclerView>(R.id.rvSearch).adapter = viewModel.searchAdapter
        // The item at the tapped position is cast to HospitalBean and posted on LiveEventBus key
        // "event_hosp_bean" and on the default EventBus. A non-HospitalBean item would throw
        // ClassCastException.
        viewModel.searchAdapter.setOnItemClickListener { _, _, position: Int ->

            LiveEventBus.get("event_hosp_bean", HospitalBean::class.java)
                .post(
                    (viewModel.searchAdapter.data[position] as HospitalBean)
                )
           EventBus.getDefault().post(viewModel.searchAdapter.data[position] as HospitalBean)

            viewModel.finish()
            Log.d(TAG, "setOnItemClickListener: " + viewModel.searchAdapter.data[position])
        }
        // The empty view shows a fixed "no hospital found" message. Its image gets a 40 dp top
        // margin only when its layout params support margins.
        val emptyView = LayoutInflater.from(contentView.context)
            .inflate(R.layout.recycle_item_list_empty, contentView.findViewById<RecyclerView>(R.id.rv_list), false)
        (emptyView.findViewById<View>(R.id.tv_desc) as TextView).text = "未搜索到对应医院"
        val img_empty = emptyView.findViewById<ImageView>(R.id.img_empty)
        val layoutParams = img_empty.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.setMargins(0, DeviceUtil.dp2px(40.0), 0, 0)
        }
        viewModel.searchAdapter.setEmptyView(emptyView)
        // Opens the add-hospital screen, passing whatever is currently typed in the search box.
        contentView.findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            AddHospActivity.show(
                contentView.context,
                contentView.findViewById<EditText>(R.id.etSearch).text.toString()
            )
        }
        contentView.findViewById<LinearLayout>(R.id.ll_region).setOnClickListener {
            // A tap is dropped whenever the shared MultiClickHandler's handle returns true.
            // Otherwise the keyboard is hidden before the region request or picker.
            if (!MultiClickHandler.globalInstance.handle()) {
                SystemKeyboardHelper.hide(contentView.findViewById<EditText>(R.id.etSearch))
                if (regionPickerView == null) {
                    viewModel.getRegionList()
                } else {
                    regionPickerView?.show()
                }
            }
        }
        // The search key runs a search at once and consumes the event. Every other IME action
        // returns false so default handling proceeds.
        contentView.findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event -> // 搜索键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.searchData(contentView.findViewById<EditText>(R.id.etSearch).text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        // Edits are debounced: typing "a", "b", "c" within one second gives one search, for "abc",
        // a second after the last keystroke. The result is delivered on the UI scheduler before
        // reading the box.
        contentView.findViewById<EditText>(R.id.etSearch).fromSearchView()
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                viewModel.searchData (
                        contentView.findViewById<EditText>(
                            R.id.etSearch
                        ).text.toString()
                )
            }
        // Deferred until the view is attached. The first load uses an empty query and then raises
        // the keyboard on the search box.
        contentView.post {
            viewModel.searchData(
                ""
            )
            SystemKeyboardHelper.show(contentView.findViewById<EditText>(R.id.etSearch))
        }

    }

    private fun initRegionPicker(
        view: View,
        bean: RegionFilterBean,
        model: SelectHospitalViewModel
    ) {
        if (regionPickerView == null) {
            // The three wheel indices select province, city and county. Index 0 at a level clears
            // that id to null. For example, (3, 0, 0) sets provinceId from entry 3, nulls cityId
            // and countryId, and labels the region with the province name.
            val pickerView = OptionsPickerBuilder(view.context) { options1Position: Int, options2Position: Int, options3Position: Int, v: View? ->
                val provinceBean = bean.provinceList[options1Position]
                // cityList is indexed by province, and districtList by province then city. The
                // inner lists must line up with the wheels or the lookups go out of bounds.
                val cityBean =
                    (bean.cityList[options1Position] as List<City>)[options2Position]
                val areaBean =
                    (bean.districtList[options1Position] as List<List<County>>)[options2Position][options3Position]
                model.provinceId = if (options1Position == 0) null else (provinceBean as RegionBean).id
                model.cityId = if (options2Position == 0) null else cityBean.id
                model.countryId = if (options3Position == 0) null else areaBean.id
                // The label comes from the deepest non-zero level. When all three indices are 0,
                // it falls back to the default region string.
                var name: String? = ""
                name =
                    if (options3Position != 0) areaBean.name else if (options2Position != 0) cityBean.name else if (options1Position != 0) (provinceBean as RegionBean).name else
                        view.context.getString(R.string.select_hospital_region_normal)
                view.findViewById<TextView>(R.id.tv_region).text = name
                // Reruns the search with the current text so the new region filter applies.
                model.searchData(
                    view.findViewById<EditText>(R.id.etSearch).text.toString()
                )
            }
                .setLayoutRes(R.layout.view_custom_pickerview_options) { v: View ->
                    val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                    val btnCancel = v.findViewById<TextView>(R.id.btnCancel)
                    val btnSubmit = v.findViewById<TextView>(R.id.btnSubmit)
                    tvTitle.text = "选择地区"
                    // Cancel only dismisses. Submit calls returnData, which fires the selection
                    // callback above, then dismisses.
                    btnCancel.setOnClickListener({ v: View? -> regionPickerView?.dismiss() })
                    btnSubmit.setOnClickListener({ v: View? ->
                        regionPickerView?.returnData()
                        regionPickerView?.dismiss()
                    })
                }
                .setDividerColor(
                    ResourceHelper.getColor(
                        view.context,
                        R.color.zy_neutrals_border_color_D9D9D9
                    )
                )
                .setTextColorCenter(
                    ResourceHelper.getColor(
                        view.context,
                        R.color.zy_neutrals_main_title_color_262626
                    )
                )
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3f)
                .setTextXOffset(1, 1, 1)
                .build<Any>()
            regionPickerView = pickerView
            // Feeds the three linked lists to the picker as untyped lists to match
            // OptionsPickerView<Any>. The callback casts elements back to RegionBean, City and
            // County.
            regionPickerView!!.setPicker(
                bean.provinceList as MutableList<Any?>?,
                bean.cityList as MutableList<MutableList<Any?>?>?,
                bean.districtList as MutableList<MutableList<MutableList<Any?>?>?>?
            )
        }
    }
}
