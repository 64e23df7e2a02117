/*
 * Builds the phrase list for one common-words group. onBindView wires the view model's adapter
 * into a vertical RecyclerView with item gaps. It also supplies an empty view whose button opens
 * the Flutter page for adding phrases. Tapping a row posts its content on the
 * "SelectedCommonWords" LiveEventBus channel, so any observer of that channel receives it without
 * holding this page. onBindView must run before onResume can reload anything, because onResume
 * reaches the view model only through the field it stores.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.normal.commonwords

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.ext.clickWithTrigger
import cn.daltevik.wentangdoctor.business.ext.show
import cn.daltevik.wentangdoctor.business.widget.ZyCommonGapItemDecoration
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.mvvm.bean.im.CommonWordsBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welletix.jkysbase.DeviceUtil
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseView

class CommonWordsPage : BaseView<CommonWordsViewmodel>(){
    /**
     * Kept so that onResume, which receives no arguments, can reach the view model. It stays null
     * until onBindView runs, so an earlier resume does nothing.
     */
    private var mViewmodel: CommonWordsViewmodel? = null
    private var mEmptyView: View? = null

    override fun initObservables(contentView: View, viewModel: CommonWordsViewmodel) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Boolean
    ): View {
        return inflater.inflate(R.layout.im_fragment_common_words, container, savedInstanceState)
    }

    /**
     * When the page is registered as a lifecycle observer, this runs on every ON_RESUME and
     * queries the list again. Phrases added on the add page therefore show up on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        mViewmodel?.queryList()
    }

    override fun onBindView(contentView: View, viewModel: CommonWordsViewmodel) {
        mViewmodel = viewModel
        contentView.run {
            // Without an activity none of this wiring happens. The RecyclerView is then left with
            // no layout manager, adapter, empty view or click listener.
            activity?.let { activity ->
                findViewById<RecyclerView>(R.id.rv_commonwords_list).layoutManager = LinearLayoutManager(activity)
                findViewById<RecyclerView>(R.id.rv_commonwords_list).addItemDecoration(
                    ZyCommonGapItemDecoration(
                        DeviceUtil.dp2px(8f),
                        DeviceUtil.dp2px(12f),
                    )
                )
                findViewById<RecyclerView>(R.id.rv_commonwords_list).adapter = viewModel.commonWordsListAdapter
                viewModel.commonWordsListAdapter.onAttachedToRecyclerView(findViewById<RecyclerView>(R.id.rv_commonwords_list))

                // The empty view is built once per bind and handed to the adapter, which shows it
                // in place of rows while the list is empty.
                mEmptyView = getEmptyView(findViewById(R.id.rv_commonwords_list), viewModel)
                mEmptyView?.let { viewModel.commonWordsListAdapter.setEmptyView(it) }

                viewModel.commonWordsListAdapter.setOnItemClickListener { adapter, view, position ->
                    val item = adapter.getItem(position) as CommonWordsBean
                    LiveEventBus.get<String>("SelectedCommonWords").post(item.content)
                }
            }
        }
    }

    private fun getEmptyView(recyclerView: RecyclerView?, viewModel: CommonWordsViewmodel): View? {
        // Inflates the shared empty/error layout without attaching it to the RecyclerView, then
        // customises it for this page. When there is no context, the whole chain yields null and
        // the adapter gets no empty view.
        return context?.layoutInflater?.inflate(R.layout.common_empty_and_error_view, recyclerView, false).apply {
            this?.findViewById<ImageView>(R.id.ivEmpty)?.run {
                val layoutParams = layoutParams
                // The empty image is forced to a 141 dp square, converted to pixels for the device
                // density.
                layoutParams.height = DeviceUtil.dp2px(141F)
                layoutParams.width = DeviceUtil.dp2px(141F)
                this.layoutParams = layoutParams
                setImageResource(R.drawable.patient_empty_img)
            }
            this?.findViewById<TextView>(R.id.mTvTips)?.run {
                setText("该分组下暂无常用语")
            }
            // The action button is relabelled inside apply; show() then acts on the same button,
            // which apply returns.
            this?.findViewById<Button>(R.id.btn_action)?.apply {
                setText("添加常用语")
            }?.show()
            // Opens the add page with this group's id and name, asks for a result under
            // REQUEST_CODE_ADD_COMMON, and records a tracking event. Nothing happens if the page
            // has no activity at click time.
            this?.findViewById<Button>(R.id.btn_action)?.clickWithTrigger {
                activity?.let {
                    val params = LinkedHashMap<String, Any?>()
                    params.put("currentPharseGroupId", viewModel.commonWordGroupId)
                    params.put("currentPharseGroupName", viewModel.commonWordGroupName)
                    PageRouter.openPageByUrl(it, "flutter://zyIMAddCommonWords", params, CommonWordsFragment.REQUEST_CODE_ADD_COMMON)
                    TrackerController.pushEvent("zyys-click-index-im-favorite-set")
                }
            }
        }

    }
}
