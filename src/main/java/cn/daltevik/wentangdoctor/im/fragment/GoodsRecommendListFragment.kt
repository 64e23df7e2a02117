/*
 * Shows a refreshable list of recipe items whose source and behaviour depend on the "type"
 * argument. Type 0 posts for a health guide list and opens each item as a web page; any other
 * value gets a recommend list, opens a custom-prescription screen, supports a delete mode, and
 * refreshes on RefreshCustomPrescriptionEvent. The inner PresentClass fetches into
 * healthPrescriptions and notifies the single adapter, whose view holders read that same list by
 * position. Arguments must come from getFragment, since onViewCreated reads them before the first
 * refresh runs.
 */
package cn.daltevik.wentangdoctor.im.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.bean.BaseResponse
import cn.daltevik.wentangdoctor.common.event.RefreshCustomPrescriptionEvent
import cn.daltevik.wentangdoctor.common.network.CommonCallback
import cn.daltevik.wentangdoctor.im.activity.CustomHealthPrescriptionActivity
import cn.daltevik.wentangdoctor.im.activity.GoodsRecommendActivity
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HotGoodsRepository

import com.welletix.jkyswidget.RecyclerViewStyleFragment
import com.welletix.im.model.HealthRecipePojo
import com.welletix.im.model.HealthRecipeResult
import com.welletix.jkysbase.ZernToast
import com.welletix.jkysbase.widget.CommonDialog
import com.welletix.jkyscommon.proxy.CommonProxyImpl
import com.welletix.model.BaseErrorBean
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.welletix.utils.TrackerController
import com.makeramen.roundedimageview.RoundedImageView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodsRecommendListFragment : RecyclerViewStyleFragment() {

    private val TAG = "HealthPrescriptionListF"
    /**
     * Replaced as a whole on each successful refresh and never changed in place; the adapter
     * indexes it directly, and it stays empty until the first response.
     */
    internal var healthPrescriptions: List<HealthRecipePojo> = arrayListOf()
    /**
     * The one adapter instance, returned by getAdapter, so notifications from refresh, changeState
     * and the presenter reach the same object.
     */
    private var rvAdapter = Adapter()
    /**
     * The code only tests type == 0 versus != 0, so any non-zero value takes the custom branch.
     */
    var type: Int = 0//type 为零表示 健康方案，默认为零，1 表表示自定义健康方案
    var mPatientId: Long = 0//患者id
    var doctorId: Long = 0
    var mIMGroupId: Long = 0

    /**
     * Read at bind time to show or hide each row's delete view; only changeState flips it, and
     * only when type is non-zero.
     */
    var isEditing: Boolean = false

    /**
     * Row backgrounds are chosen by position modulo the array size: with these seven, position 9
     * uses index 2. onViewCreated swaps in three drawables for non-zero type, so position 9 then
     * uses index 0.
     */
    var bgids = arrayOf(R.drawable.suggest_bg_01, R.drawable.suggest_bg_02, R.drawable.suggest_bg_03, R.drawable.suggest_bg_04, R.drawable.suggest_bg_05, R.drawable.suggest_bg_06, R.drawable.suggest_bg_07)


    private val mPresent: PresentClass = PresentClass(this)

    /**
     * A full notifyDataSetChanged rebinds every visible row so each picks up the new isEditing
     * value.
     */
    fun changeState() {
        if (type == 0) return
        isEditing = !isEditing
        getPresent().getAdapter().notifyDataSetChanged()
    }


    companion object {
        /**
         * These keys must match the ones onViewCreated reads back; a missing key becomes 0 there.
         */
        fun getFragment(type: Int, patientId: Long, doctorId: Long, imGroupId: Long): GoodsRecommendListFragment {
            val fragment = GoodsRecommendListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putLong("patientId", patientId)
            bundle.putLong("doctorId", doctorId)
            bundle.putLong("imGroupId", imGroupId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPresent(): RecyclerViewStyleFragmentPresent<*> {

        return mPresent
    }

    private inner class Adapter : RecyclerView.Adapter<GoodsRecommendListFragment.SYSTEMItemViewHolder>() {

        override fun getItemCount(): Int {
            return healthPrescriptions.size
        }

        /**
         * The click listener captures this row's pojo, so it is reset on every bind.
         */
        override fun onBindViewHolder(holder: GoodsRecommendListFragment.SYSTEMItemViewHolder, i: Int) {
            val pojo = healthPrescriptions[i]
            holder.bindItem(pojo, i)
            holder.itemView.setOnClickListener {
                if (type != 0) {
                    val intent = Intent()

                    intent.putExtra("dataid", pojo.id)
                    // Patient, doctor and group extras come from the host only when it is a
                    // GoodsRecommendActivity; otherwise the screen gets just "dataid".
                    val activity = activity
                    if (activity != null && activity is GoodsRecommendActivity) {
                        intent.putExtra("patientId", activity.mPatientID)
                        intent.putExtra("doctorId", activity.mDoctorId)
                        intent.putExtra("imGroupId", activity.mIMGroupId)
                    }
                    intent.setClass(context!!, CustomHealthPrescriptionActivity::class.java)
                    startActivity(intent)
                    TrackerController.pushEvent("zyys-page-index-im-item-list-detail")
                } else {
                    val intent = Intent()
                    intent.setClass(context!!, LanvavioWebActivity::class.java)
                    // Builds the page address by appending the item id as a query parameter to the
                    // common proxy's h5_PATH.
                    intent.putExtra(LanvavioActionHandler.PageToUrl, CommonProxyImpl.getCommonProxy().h5_PATH + "collection/chufang/index.html?inApp=true" + "&id=" + pojo.id)
                    startActivity(intent)
                    TrackerController.pushEvent("event-recipe-detail")
                }
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, i: Int): GoodsRecommendListFragment.SYSTEMItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only for layout params.
            val view = LayoutInflater.from(activity).inflate(R.layout.item_health_prescription, parent, false)

            return SYSTEMItemViewHolder(view)
        }
    }

    private var deldialog: CommonDialog? = null

    /**
     * Binds the title and description shared by every row; the subclass adds background and delete
     * handling.
     */
    private open inner class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open fun bindItem(item: HealthRecipePojo, position: Int) {

            containerView.findViewById<TextView>(R.id.tv_title).text = item.title
            containerView.findViewById<TextView>(R.id.tv_desc).text = item.desc

        }


        /**
         * An alias for itemView used by both holder classes.
         */
        val containerView: View
            get() = itemView
    }

    private inner class SYSTEMItemViewHolder(itemView: View) : BaseItemViewHolder(itemView) {

        override fun bindItem(item: HealthRecipePojo, position: Int) {
            super.bindItem(item, position)

            (containerView.findViewById<RoundedImageView>(R.id.img_bg)).setImageResource(bgids[position % bgids.size])

            // Rows are recycled, so both branches must set the delete view's visibility; otherwise
            // a reused row could keep a stale state.
            if (isEditing) {
                containerView.findViewById<RelativeLayout>(R.id.del_view).visibility = View.VISIBLE
                // Each tap builds a new dialog and stores it in the shared deldialog field so both
                // buttons can dismiss it. The left button only dismisses. The right one casts the
                // host to GoodsRecommendActivity for the loading overlay.
                containerView.findViewById<RelativeLayout>(R.id.del_view).setOnClickListener { view ->
                    deldialog = CommonDialog.Builder()
                            .setTitle("确定要删除该商品推荐吗？删除后不可撤销")
                            .setDes("")
                            .setCheckable(false)
                            .setTwobutton(true)
                            .setImportantPosLeftOrRight(true)
                            .setButtonText("取消", "确定")
                            .setClickListenerfirtst(View.OnClickListener { view ->
                                if (deldialog != null) deldialog!!.dissmiss()
                            })
                            .setClickListenersecond(View.OnClickListener {
                                (activity as GoodsRecommendActivity).showLoadDialog()
                                // deleteHotGoods returns a stream; nothing is sent until it is
                                // subscribed below.
                                val repository = HotGoodsRepository.deleteHotGoods(item.id)
                                // AutoDispose ties the subscription to the fragment's ON_DESTROY,
                                // so neither callback runs after the fragment is destroyed.
                                repository.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@GoodsRecommendListFragment, Lifecycle.Event.ON_DESTROY)))
                                        .subscribe(Consumer {
                                            (activity as GoodsRecommendActivity).hideLoadDialog()

                                            if (deldialog != null) deldialog!!.dissmiss()
                                            // The list is reloaded from the server instead of
                                            // removing the row locally, so positions and
                                            // backgrounds are recomputed.
                                            getPresent().onRefresh()
                                        }, Consumer { throwable ->
                                            throwable.printStackTrace()
                                            (activity as GoodsRecommendActivity).hideLoadDialog()
                                            // On failure the dialog stays open and the error
                                            // message is shown as a toast, so the user can retry
                                            // or cancel.
                                            ZernToast.showToast(App.context, throwable.message)
                                        })

                            })
                            .build(context)
                    // The dialog is shown only after build returns.
                    if (deldialog != null) deldialog!!.show()
                }
            } else {
                // Hides the delete control when not editing.
                containerView.findViewById<RelativeLayout>(R.id.del_view).visibility = View.GONE
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters whether or not register ran, since registration happens only for non-zero
        // type.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to 0, which selects the health guide mode.
        type = arguments?.getInt("type", 0) ?: 0
        mPatientId = arguments?.getLong("patientId", 0) ?: 0
        doctorId = arguments?.getLong("doctorId", 0) ?: 0
        mIMGroupId = arguments?.getLong("imGroupId", 0) ?: 0
        // Load-more is turned off, which is why onLoadMore below does nothing.
        recycleView.setRefreshing(true)
        recycleView.setLoadMoreEnabled(false)


        if (type != 0) {

            bgids = arrayOf(R.drawable.custombg_01, R.drawable.custom_bg_02, R.drawable.custom_bg_03)

        }

        // The isRegistered check keeps a repeated onViewCreated from registering twice.
        if (type != 0 && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // The empty page becomes an add button. It starts the custom screen with this fragment's
        // own ids, not the host's.
        errorImage.setImageResource(R.drawable.consultation_epmty_msg)
        errorTextview.text = "添加商品推荐单"

        errorTextview.setBackgroundResource(R.drawable.common_white_ripple_stroke_bg)

        errorTextview.setOnClickListener {
            val intent = Intent(mActivity, CustomHealthPrescriptionActivity::class.java)
            intent.putExtra("patientId", mPatientId)
            intent.putExtra("doctorId", doctorId)
            intent.putExtra("imGroupId", mIMGroupId)
            startActivity(intent)
        }
    }

    /**
     * Delivered on the main thread, so onRefresh can update the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onevent(event: RefreshCustomPrescriptionEvent) {
        getPresent().onRefresh()
    }

    internal inner class PresentClass(fragment: GoodsRecommendListFragment) : RecyclerViewStyleFragmentPresent<GoodsRecommendListFragment>(fragment) {
        /**
         * Empty because paging is disabled in onViewCreated.
         */
        public override fun onLoadMore() {

        }

        public override fun onRefresh() {
            if (type == 0) {
                // In both modes, errors only stop the spinner and the previous list stays on
                // screen.
                ZyHttp.POST("api/guide/1.0/md_health_guide").request(object : CommonCallback<BaseResponse<HealthRecipeResult>, HealthRecipeResult>() {
                    public override fun onNetWorkError(code: Int, message: String?) {
                        recycleView.setReFreshComplete()
                    }

                    public override fun onRequestFail(bean: BaseErrorBean?) {
                        recycleView.setReFreshComplete()
                    }

                    public override fun onRequestOk(result: HealthRecipeResult?) {
                        // A null result or null inner list becomes an empty list, so the adapter
                        // never reads null.
                        healthPrescriptions = result?.result ?: arrayListOf()
                        rvAdapter.notifyDataSetChanged()
                        recycleView.setReFreshComplete()
                    }
                })
            } else {
                // The response body is the list itself rather than a wrapper object.
                ZyHttp.GET("api/doctor_advisory/1.0/query_recommend_list").request(object : CommonCallback<BaseResponse<List<HealthRecipePojo>>, List<HealthRecipePojo>>() {
                    public override fun onNetWorkError(code: Int, message: String?) {
                        recycleView.setReFreshComplete()
                    }

                    public override fun onRequestFail(bean: BaseErrorBean?) {
                        recycleView.setReFreshComplete()
                    }

                    public override fun onRequestOk(t: List<HealthRecipePojo>?) {

                        healthPrescriptions = t ?: arrayListOf()
                        rvAdapter.notifyDataSetChanged()
                        recycleView.setReFreshComplete()

                        // Only this branch switches the empty page and the host's tv_add_custom
                        // button. An empty list shows the empty page and hides the button; any
                        // item reverses both.
                        if (healthPrescriptions.size > 0) {
                            setErrorPageVisiable(false)
                            mActivity.findViewById<TextView>(R.id.tv_add_custom).visibility = View.VISIBLE
                        } else {
                            setErrorPageVisiable(true)
                            mActivity.findViewById<TextView>(R.id.tv_add_custom).visibility = View.GONE
                        }
                    }
                })
            }
        }

        public override fun getAdapter(): RecyclerView.Adapter<*> {
            return rvAdapter
        }

        /**
         * Left empty; nothing is held here that needs releasing.
         */
        public override fun destory() {

        }
    }

}
