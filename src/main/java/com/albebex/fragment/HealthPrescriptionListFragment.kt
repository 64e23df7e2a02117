/*
 * Shows a refreshable list of health prescriptions, either the system list (type 0) or the custom
 * list (any other type), chosen by the "type" argument that getFragment stores. PresentClass loads
 * the list from one of two endpoints, tells apart the two replies by their action string, and
 * replaces healthPrescriptions before Adapter is notified. The custom list also reloads on
 * RefreshCustomPrescriptionEvent and can switch into an edit mode, where each row shows a delete
 * button. A delete asks for confirmation, sends the request, and then reloads through the same
 * presenter. Tapping a row opens a native detail screen for custom items, or a web page for system
 * items.
 */
package com.albebex.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.welletix.im.model.HealthRecipePojo
import com.welletix.im.model.HealthRecipeResult
import com.welletix.jkyscommon.proxy.CommonProxyImpl
import com.welletix.jkyslog.LogController
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkysbase.widget.CommonDialog
import com.welletix.jkysim.network.MedicalApiManager
import com.welletix.jkyswidget.RecyclerViewStyleFragment
import com.welletix.sailerxwalkview.action.LanvavioActionHandler
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity
import com.albebex.activity.CustomHealthPrescriptionActivity
import com.albebex.activity.HealthPrescriptionMainActivity
import com.albebex.model.RefreshCustomPrescriptionEvent

import java.io.Serializable


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HealthPrescriptionListFragment : RecyclerViewStyleFragment() {

    /**
     * Fills only the title and description views; subclasses add to this by calling super first.
     */
    open class BaseItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val containerView: View
            get() = itemView
        open fun bindItem(item: HealthRecipePojo, position: Int) {
            containerView.findViewById<TextView>(R.id.tv_title).text = item.title
            containerView.findViewById<TextView>(R.id.tv_desc).text = item.desc

        }
    }

    inner class SYSTEMItemViewHolder(view: View) : BaseItemViewHolder(view) {
        override fun bindItem(item: HealthRecipePojo, position: Int) {
            super.bindItem(item, position)
            // Backgrounds cycle by position: with the 7 system images, position 9 uses index 9 % 7
            // = 2; with the 3 custom images, position 4 uses index 1.
            containerView.findViewById<ImageView>(R.id.img_bg).setImageResource(bgids.get(position % bgids.size))

            // Visibility is decided at bind time, so rows only change when changeState's
            // notifyDataSetChanged rebinds them.
            if (isEditing){
                containerView.findViewById<View>(R.id.del_view).visibility = View.VISIBLE
                containerView.findViewById<View>(R.id.del_view).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The dialog is kept in a field so both button listeners can dismiss it;
                        // each click builds a new dialog and overwrites the field.
                        deldialog = CommonDialog.Builder().setTitle("确定要删除该处方吗？删除后不可撤销")
                                .setDes("")
                                .setCheckable(false)
                                .setTwobutton(true)
                                .setImportantPosLeftOrRight(true)
                                .setButtonText("取消", "确定")
                                .setClickListenerfirtst(object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        deldialog?.dissmiss()
                                    }
                                })
                                .setClickListenersecond(object : View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        (activity as HealthPrescriptionMainActivity).showLoadDialog()
                                        // The request is registered through addRequestDispose. On
                                        // success the loader is hidden, the dialog is closed and
                                        // the list is reloaded. On error only the loader is
                                        // hidden, so the dialog stays open.
                                        addRequestDispose(com.albebex.manager.MedicalApiManager.getInstance().deleteHealthPrescriptionDetail(object :GWResponseListener{
                                            override fun successResult(obj: Serializable?, action: String?, statusCode: Int, requestCode: Int) {
                                                (activity as HealthPrescriptionMainActivity).hideLoadDialog()
                                                deldialog?.dissmiss()
                                                getPresent().onRefresh()
                                            }

                                            override fun errorResult(errorObj: Serializable?, action: String?, stateCode: Int, requestCode: Int) {
                                                (activity as HealthPrescriptionMainActivity).hideLoadDialog()
                                            }

                                        }, item.id))
                                    }
                                })
                                .build(context)
                        deldialog?.show()
                    }

                })
            }else{
                containerView.findViewById<View>(R.id.del_view).visibility = View.GONE
            }

        }
    }

    // 0 is the system list; any other value shows the custom prescriptions
    var type : Int = 0

    /**
     * Read by every bind; only changeState flips it, and only for the custom list.
     */
    var isEditing = false

    var deldialog : CommonDialog? = null

    /**
     * Replaced as a whole on each successful load, never changed item by item; the adapter reads
     * its size and items directly.
     */
    private var healthPrescriptions = ArrayList<HealthRecipePojo>()


    private var rvAdapter : Adapter = Adapter()

    /**
     * The system backgrounds by default; onViewCreated swaps in the three custom images when type
     * is not 0.
     */
    var bgids = arrayOf(R.drawable.suggest_bg_01, R.drawable.suggest_bg_02, R.drawable.suggest_bg_03, R.drawable.suggest_bg_04, R.drawable.suggest_bg_05,
            R.drawable.suggest_bg_06, R.drawable.suggest_bg_07)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var bundle = getArguments()
        // The value comes from getFragment's bundle; with no arguments or no key it falls back to
        // 0, the system list.
        type = bundle?.getInt("type", 0) ?: 0
        recycleView.setRefreshing(true)
        // Load-more is turned off because onLoadMore does nothing and each refresh fetches the
        // whole list.
        recycleView.setLoadMoreEnabled(false)

        if (type != 0) {
            bgids = arrayOf(R.drawable.custombg_01, R.drawable.custom_bg_02, R.drawable.custom_bg_03)
        }
        // Only the custom list listens for refresh events. onDestroyView checks isRegistered first
        // because the system list never registers.
        if (type != 0) {
            EventBus.getDefault().register(this)
        }

    }


    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Runs on the main thread and reloads the custom list through the presenter, just like a
     * pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onevent(event: RefreshCustomPrescriptionEvent) {
        getPresent().onRefresh()

    }


    override fun getPresent(): RecyclerViewStyleFragmentPresent<*> {
        return mPresent
    }

    /**
     * Built when the fragment is constructed, so getPresent can return it before onViewCreated
     * runs.
     */
    private val mPresent: PresentClass = PresentClass(this)

    /**
     * Does nothing for the system list. Otherwise it flips edit mode and rebinds every row, so the
     * delete buttons appear or disappear together.
     */
    fun changeState() {
        if (type == 0) {
            return
        }
        isEditing = !isEditing
        getPresent().getAdapter().notifyDataSetChanged()
    }


    /**
     * Acts as both the fragment's presenter and the network listener for list loads, so its
     * successResult has to tell apart the two endpoints.
     */
    private inner class PresentClass(fragment: HealthPrescriptionListFragment) : RecyclerViewStyleFragmentPresent<HealthPrescriptionListFragment>(fragment), GWResponseListener {

        private var page: Int = 0

        override fun destory() {

        }

        override fun getAdapter(): RecyclerView.Adapter<*> {
            return rvAdapter
        }

        /**
         * Picks the endpoint by type and passes itself as the listener; the reply comes back in
         * successResult or errorResult.
         */
        override fun onRefresh() {
            if (type == 0) {
                addRequestDispose(MedicalApiManager.getInstance().getHealthRecipelists(this))
            } else {
                addRequestDispose(com.albebex.manager.MedicalApiManager.getInstance().getCustomHealthRecipelists(this))
            }
        }

        override fun onLoadMore() {

        }

        /**
         * The system endpoint wraps its items in a HealthRecipeResult, while the custom endpoint
         * returns the list itself. If a cast fails, including on a null obj, the refresh is still
         * ended and the old list stays.
         */
        override fun successResult(obj: Serializable?, action: String?, statusCode: Int, requestCode: Int) {
            if ("api/guide/1.0/md_health_guide" == action) {
                try {
                    healthPrescriptions = ArrayList((obj as HealthRecipeResult).result)
                    rvAdapter.notifyDataSetChanged()
                    recycleView.setReFreshComplete()
                } catch (e: Exception) {
                    recycleView.setReFreshComplete()
                }
            } else if ("api/guide/2.0/md_health_template_list" == action) {
                try {
                    healthPrescriptions = ArrayList(obj as List<HealthRecipePojo>)
                    rvAdapter.notifyDataSetChanged()
                    recycleView.setReFreshComplete()
                } catch (e: Exception) {
                    recycleView.setReFreshComplete()
                }
            }

        }

        /**
         * A failed load only stops the refresh indicator; the rows already shown stay.
         */
        override fun errorResult(errorObj: Serializable?, action: String?, stateCode: Int, requestCode: Int) {
            recycleView.setReFreshComplete()
        }
    }

    /**
     * Both list types share one holder type; SYSTEMItemViewHolder handles edit mode whatever the
     * type.
     */
    inner class Adapter : RecyclerView.Adapter<SYSTEMItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SYSTEMItemViewHolder {
            return SYSTEMItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_health_prescription, parent, false))
        }

        override fun getItemCount(): Int {
            return healthPrescriptions.size
        }

        /**
         * The click listener is set again on every bind, so it captures the item now at this
         * position.
         */
        override fun onBindViewHolder(holder: SYSTEMItemViewHolder, position: Int) {
            val data = healthPrescriptions[position]
            holder?.bindItem(data, position)
            holder?.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Custom items open the native detail screen with "dataid", and with
                    // "patientID" when the host is HealthPrescriptionMainActivity.
                    if (type != 0) {
                        var intent = Intent()
                        intent.putExtra("dataid", data.id)
                        if (activity != null) {
                            if (activity is
                                    HealthPrescriptionMainActivity) {
                                intent.putExtra("patientID", (activity as HealthPrescriptionMainActivity).patientID)
                            }
                        }
                        intent.setClass(context, CustomHealthPrescriptionActivity::class.java)
                        startActivity(intent)
                    } else {
                        // System items open a web page whose URL is the common H5 path plus the
                        // item id, and the open is logged as an event.
                        val intent = Intent()
                        intent.setClass(context, LanvavioWebActivity::class.java)
                        intent.putExtra(LanvavioActionHandler.PageToUrl,
                                CommonProxyImpl.getCommonProxy().h5_PATH + "collection/chufang/index.html?inApp=true&id=" + data.id)
                        startActivity(intent)
                        LogController.insertLog("event-recipe-detail")
                    }
                }
            })

        }
    }

    companion object {
        /**
         * The only place that sets "type". Other ways of creating the fragment get the system list
         * by default.
         */
        fun getFragment(type: Int): HealthPrescriptionListFragment {
            var fragment = HealthPrescriptionListFragment()
            var bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
