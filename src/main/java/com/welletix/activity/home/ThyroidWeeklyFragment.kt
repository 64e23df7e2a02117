/*
 * Shows thyroid statistics one week at a time and lets the user step back and forward by whole
 * weeks. Attaching creates the listener and adapter and sends the first request with zero bounds.
 * Each reply goes to MedicalLis, which stores the week's bounds, moves the week index and fills
 * the header counts, the active counts and the list rows. The arrow clicks and the reply handler
 * share startGmt, endGmt, index, index_opt and isRequesting, so only one request runs at a time
 * and a step counts only once its reply arrives. ProcessBarAdapter draws adapterDatas as rows with
 * a name, a percentage and a progress bar.
 */
package com.welletix.activity.home

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import cn.daltevik.wentangdoctor.patient.bean.WeeklyResult
import com.welletix.jkysbase.ViewUtil
import com.welletix.jkysbase.listener.GWResponseListener
import com.ixrelor.base.BaseFragment
import com.welletix.widget.MyListView
import com.albebex.manager.MedicalApiManager

import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList

class ThyroidWeeklyFragment : BaseFragment() {
    private var lf: FrameLayout? = null
    private var rf: FrameLayout? = null
    private var arrow_right_img: ImageView? = null
    private var arrow_left_img: ImageView? = null
    private var statistics_icon: View? = null
    private var active_now_icon: View? = null
    private var date_tv: TextView? = null//第一栏
    private var statistics_tv: TextView? = null// 第二栏
    private var statistics_num: TextView? = null
    private var statistics_sum_num: TextView? = null
    private var statistics_sum_tv: TextView? = null
    private var active_now_num: TextView? = null//第三栏
    private var active_now_tv: TextView? = null
    private var active_pre_num: TextView? = null//第四
    private var active_pre_tv: TextView? = null
    private var structure_list: MyListView? = null//第五栏
    private var adapter: ProcessBarAdapter? = null
    private var medicalLis: MedicalLis? = null
    private var emptyView: View? = null
    private var scroll_view: ScrollView? = null
    /**
     * Backs ProcessBarAdapter directly; the reply handler clears and refills it from group 4 and
     * then notifies the adapter.
     */
    private var adapterDatas: ArrayList<WeeklyResult.GroupsEntity.DatasEntity>? = ArrayList<WeeklyResult.GroupsEntity.DatasEntity>()
    /**
     * Type code sent with every getWeeklyStatistics call from this screen.
     */
    private val THYROID_TYPE: Int = 2
    /**
     * Weeks away from the first week returned: 0 there, -1 one week back, and so on. Only
     * successResult changes it, and after a forward reply it is clamped to at most 0; rf uses it
     * to decide whether a forward step is allowed.
     */
    private var index: Int = 0
    /**
     * Direction of the last arrow request: -1 back, 1 forward, 0 before any arrow click.
     * successResult reads it to move index, and nothing resets it after a reply.
     */
    private var index_opt = 0
    /**
     * Month-day pattern for the two ends of the date bar.
     */
    private var timeFormat: SimpleDateFormat = SimpleDateFormat("MM-dd")
    private var isFirstRequest = true
    /**
     * True while a weekly statistics request is waiting for its response.
     */
    private var isRequesting = false
    /**
     * Bounds of the shown week as the server returned them. Both start at 0, so the first request
     * sends 0 and 0; the arrows shift them by one week.
     */
    private var startGmt: Long? = 0
    private var endGmt: Long? = 0

    /**
     * The adapter built in onAttach already exists here, because onAttach runs before
     * onCreateView, so initView can hand it to the list.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_thyroid_weekly, group, false)
        initView(rootView)
        initEvent()
        return rootView
    }

    /**
     * The first data request starts here, before any view has been inflated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initData()
    }

    private fun initEvent() {
        if (lf != null) {
            lf?.setOnClickListener(this)
        }
        if (rf != null) {
            rf?.setOnClickListener(this)
        }
    }

    /**
     * The listener must exist before requestWeek passes it on. The list is normally still null at
     * this point, so the adapter is attached later in initView.
     */
    private fun initData() {
        medicalLis = MedicalLis(this)
        adapter = ProcessBarAdapter()
        if (structure_list != null) {
            structure_list?.setAdapter(adapter)
        }
        requestWeek(startGmt, endGmt)
    }

    /**
     * Asks for the weekly statistics of the given range. isRequesting stays true until its reply
     * or error arrives.
     */
    private fun requestWeek(start: Long?, end: Long?) {
        isRequesting = true
        MedicalApiManager.getInstance().getWeeklyStatistics(medicalLis, THYROID_TYPE, start, end)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val viewId = view?.id
        when (viewId) {
            R.id.lf -> {
                if (!ViewUtil.singleClick() || isRequesting) {
                    return
                }
                // Until the first reply has arrived, an arrow click only requests the first week
                // again, because startGmt and endGmt hold no real week until then.
                if (isFirstRequest) {
                    requestWeek(startGmt, endGmt)
                    return
                }
                // Set before the request so the reply knows to move index back by one.
                index_opt = -1
                Log.d("ZernWeekly", "lf" + startGmt + "##" + endGmt + "##" + index)
                // One week is 7*24*3600*1000 = 604,800,000 ms, which fits in Int before it is
                // taken from the Long bounds; a null bound is sent as null.
                requestWeek(if (startGmt != null) startGmt?.minus(7 * 24 * 3600 * 1000) else null, if (endGmt != null) endGmt?.minus(7 * 24 * 3600 * 1000) else null)
            }
            R.id.rf -> {
                if (!ViewUtil.singleClick() || isRequesting) {
                    return
                }
                if (isFirstRequest) {
                    requestWeek(startGmt, endGmt)
                    return
                }
                // A forward step is allowed only while behind the first week. At index 0 the click
                // is only logged, so no week later than the first one returned is requested.
                if (index < 0) {
                    index_opt = 1
                    Log.d("ZernWeekly", "<<<<<<rf" + startGmt + "##" + endGmt + "##" + index)
                    requestWeek(if (startGmt != null) startGmt?.plus(7 * 24 * 3600 * 1000) else null, if (endGmt != null) endGmt?.plus(7 * 24 * 3600 * 1000) else null)
                } else {
                    Log.d("ZernWeekly", ">>>===rf" + startGmt + "##" + endGmt + "##" + index)
                }
            }
        }
    }


    /**
     * Every lookup is nullable, so a missing id leaves that field null and later calls on it do
     * nothing. lf and rf must be set here before initEvent registers their clicks.
     */
    private fun initView(view: View?) {
        lf = view?.findViewById(R.id.lf) as FrameLayout?
        rf = view?.findViewById(R.id.rf) as FrameLayout?
        arrow_right_img = view?.findViewById(R.id.arrow_right_img) as ImageView?
        arrow_left_img = view?.findViewById(R.id.arrow_left_img) as ImageView?
        statistics_icon = view?.findViewById(R.id.statistics_icon)
        active_now_icon = view?.findViewById(R.id.active_now_icon)
        date_tv = view?.findViewById(R.id.date_tv) as TextView?
        statistics_tv = view?.findViewById(R.id.statistics_tv) as TextView?
        statistics_num = view?.findViewById(R.id.statistics_num) as TextView?
        statistics_sum_num = view?.findViewById(R.id.statistics_sum_num) as TextView?
        statistics_sum_tv = view?.findViewById(R.id.statistics_sum_tv) as TextView?
        active_now_num = view?.findViewById(R.id.active_now_num) as TextView?
        active_now_tv = view?.findViewById(R.id.active_now_tv) as TextView?
        active_pre_num = view?.findViewById(R.id.active_pre_num) as TextView?
        active_pre_tv = view?.findViewById(R.id.active_pre_tv) as TextView?
        structure_list = view?.findViewById(R.id.structure_list) as MyListView?
        structure_list?.setAdapter(adapter)
        // The empty view and its text come from the jkysim resource class, not the app's own R.
        emptyView = view?.findViewById(com.welletix.jkysim.R.id.ges_empty_view)
        // The text is set once here; the reply handler only switches the empty view's visibility.
        val empty_content = view?.findViewById(com.welletix.jkysim.R.id.empty_content) as TextView?
        empty_content?.setText("本周无数据~")
        scroll_view = view?.findViewById(R.id.scroll_view) as ScrollView?
    }

    /**
     * Nested rather than inner, and holding the fragment only through a weak reference, so a
     * pending request does not keep a finished fragment alive. Each callback returns at once if
     * the fragment is gone.
     */
    class MedicalLis(fragment: ThyroidWeeklyFragment) : GWResponseListener {
        var activityWR: WeakReference<ThyroidWeeklyFragment>

        init {
            activityWR = WeakReference<ThyroidWeeklyFragment>(fragment)
        }

        override fun successResult(serializable: Serializable?, s: String?, i: Int, i1: Int) {
            val activityM = activityWR.get() ?: return
            // Cleared before the activity check, so a reply that arrives while the fragment is
            // detached still unlocks the arrows.
            activityM.isRequesting = false
            if (activityM == null || activityM.activity == null) {
                return
            }
            // A payload that is not a WeeklyResult changes nothing on screen but has already
            // cleared isRequesting.
            if (serializable != null && serializable is WeeklyResult) {
                val date = serializable.dateBar
                val startDate = activityM.timeFormat.format(date.start)
                val endDate = activityM.timeFormat.format(date.end)
                // The first reply ends the re-request mode, so later arrow clicks shift from the
                // real week bounds.
                if (activityM.isFirstRequest) {
                    activityM.isFirstRequest = false
                    Log.d("ZernWeekly", "---index 为0 重点击事件")
                }
                // The next shift starts from the bounds the server returned, not from the values
                // that were sent.
                activityM.startGmt = date.start
                activityM.endGmt = date.end
                // Worked case: starting at index 0, a back reply gives -1 and shows the right
                // arrow; a forward reply then gives 0 and hides it again.
                if (activityM.index_opt == -1) {
                    activityM.index -= 1
                    var e = activityM.index
                    if (activityM.index > -1) {
                        Log.d("ZernWeekly", "N出错出错出错lf" + activityM.startGmt.toString() + "##" + activityM.endGmt.toString() + "##" + activityM.index)
                    } else {
                        activityM.arrow_right_img?.visibility = View.VISIBLE
                        Log.d("ZernWeekly", "N<<==lf" + activityM.startGmt.toString() + "##" + activityM.endGmt.toString() + "##" + activityM.index)
                    }
                } else if (activityM.index_opt == 1) {
                    activityM.index += 1
                    var r = activityM.index
                    // The clamp keeps index from ever going above 0 after a forward reply.
                    if (activityM.index > 0) {
                        Log.d("ZernWeekly", "N出错出错出错rf" + activityM.startGmt.toString() + "##" + activityM.endGmt.toString() + "##" + activityM.index)
                        activityM.index = 0
                    }
                    if (activityM.index == 0) {
                        activityM.arrow_right_img?.visibility = View.GONE
                        Log.d("ZernWeekly", "N====lf" + activityM.startGmt.toString() + "##" + activityM.endGmt.toString() + "##" + activityM.index)
                    } else {
                        Log.d("ZernWeekly", "N!!==lf" + activityM.startGmt.toString() + "##" + activityM.endGmt.toString() + "##" + activityM.index)
                    }
                }
                activityM.date_tv?.setText(startDate + " ~ " + endDate)
                val groups = serializable.groups
                // A null or empty group list shows the empty view and hides the scroll view; the
                // earlier labels and list rows stay as they were.
                if (groups != null && groups.size != 0) {
                    // Groups are handled in the order received. Ids other than 1, 4 and 9 are
                    // skipped, and group 1 or 9 with fewer than two entries is skipped, so its
                    // views keep their previous values.
                    for (i in 0 until groups.count()) {
                        val entity = groups.get(i)
                        when (entity.groupId.toInt()) {
                            1 -> {//本周新增，总病人数
                                if (entity.datas == null || entity.datas.size < 2) {
                                    continue
                                }
                                // The swap changes the response list in place. For example, orders
                                // 5 and 2 become 2 and 5, so datas[0] is the order-2 entry.
                                if (entity.datas.get(0).order > entity.datas.get(1).order) {//order小的数据在前面，大的在后面，对调datas[0]和datas[1]
                                    val tmpData = entity.datas.get(0)
                                    entity.datas.set(0, entity.datas.get(1))
                                    entity.datas.set(1, tmpData)
                                }
                                activityM.statistics_num?.text = entity.datas.get(0).numInt.toString()//本周新增
                                // The trend icon is shown for a rise or a fall and hidden when
                                // trend is 0.
                                if (entity.datas.get(0).trend > 0) {//数据比上周增加
                                    activityM.statistics_icon?.visibility = View.VISIBLE
                                    activityM.statistics_icon?.setBackgroundDrawable(activityM.resources.getDrawable(R.drawable.increase_icon))
                                } else if (entity.datas.get(0).trend < 0) {//数据比上周减少
                                    activityM.statistics_icon?.visibility = View.VISIBLE
                                    activityM.statistics_icon?.setBackgroundDrawable(activityM.resources.getDrawable(R.drawable.decrease_icon))
                                } else {//数据和上周一样
                                    activityM.statistics_icon?.visibility = View.GONE
                                }
                                // A null name falls back to a fixed label here and in the other
                                // labels below.
                                activityM.statistics_tv?.text = entity.datas.get(0).name ?: "本周新增"//本周新增 说明文字
                                activityM.statistics_sum_num?.setText(entity.datas.get(1).numInt.toString())//本周总病人数
                                activityM.statistics_sum_tv?.setText(entity.datas.get(1).name ?: "总病人数")//本周总病人数 说明文字
                            }
                            4 -> {//组成表
                                // The old rows are always cleared first, so null datas leaves the
                                // list empty.
                                activityM.adapterDatas?.clear()
                                if (entity.datas != null) {
                                    activityM.adapterDatas?.addAll(entity.datas)
                                }
                            }
                            9 -> {//本周活跃 and 上周活跃
                                if (entity.datas == null || entity.datas.size < 2) {
                                    continue
                                }
                                // After this swap, datas[1], the one with the higher order, is
                                // shown as this week and datas[0] as last week.
                                if (entity.datas.get(0).order > entity.datas.get(1).order) {
                                    val tmpData = entity.datas.get(0)
                                    entity.datas.set(0, entity.datas.get(1))
                                    entity.datas.set(1, tmpData)
                                }
                                activityM.active_now_num?.setText(entity.datas.get(1).numInt.toString())//本周活跃
                                // Trend sets both the icon and the number's text colour. Unlike
                                // group 1, the icon stays visible at zero trend and gets its own
                                // drawable.
                                if (entity.datas.get(1).trend > 0) {
                                    activityM.active_now_icon?.setBackgroundDrawable(activityM.resources.getDrawable(R.drawable.increase_icon))//比上周人数增长
                                    activityM.active_now_num?.setTextColor(Color.parseColor("#4991FD"))
                                } else if (entity.datas.get(1).trend < 0) {
                                    activityM.active_now_icon?.setBackgroundDrawable(activityM.resources.getDrawable(R.drawable.icon_report_down))//比上周人数减少
                                    activityM.active_now_num?.setTextColor(Color.parseColor("#FC6B53"))
                                } else {
                                    activityM.active_now_icon?.setBackgroundDrawable(activityM.resources.getDrawable(R.drawable.icon_report_match))//比上周人数持平
                                    activityM.active_now_num?.setTextColor(Color.parseColor("#333333"))
                                }
                                activityM.active_now_tv?.setText(entity.datas.get(1).name ?: "本周人数")//本周人数 文字说明
                                activityM.active_pre_num?.setText(entity.datas.get(0).numInt.toString())//上周人数
                                activityM.active_pre_tv?.setText(entity.datas.get(0).name ?: "上周人数")//上周人数 文字说明
                            }
                            else -> {
                                continue
                            }
                        }
                    }
                    activityM.emptyView?.visibility = View.GONE
                    activityM.scroll_view?.visibility = View.VISIBLE
                    // Notified once, after all groups are processed, so the list redraws with
                    // whatever group 4 put into adapterDatas.
                    activityM.adapter?.notifyDataSetChanged()
                } else {
                    activityM.emptyView?.visibility = View.VISIBLE
                    activityM.scroll_view?.visibility = View.GONE
                }
            }
        }

        /**
         * Only unlocks requests. The bounds, index and views stay the same, so the same arrow
         * click repeats the same shift.
         */
        override fun errorResult(serializable: Serializable?, s: String?, i: Int, i1: Int) {
            val activityM = activityWR.get() ?: return
            activityM.isRequesting = false
        }
    }

    /**
     * Inner so it can read the fragment's adapterDatas and context.
     */
    inner class ProcessBarAdapter : BaseAdapter() {
        override fun getView(i: Int, convertView: View?, p2: ViewGroup?): View {
            var view: View? = null
            var holder: Holder? = null
            // A new row is inflated only when there is no recycled view; its holder is stored in
            // the tag and read back on reuse.
            if (convertView == null) {
                view = LayoutInflater.from(context.applicationContext).inflate(R.layout.thyroid_construct_item, p2, false)
                holder = Holder()
                holder.thyroid_construct_name = view!!.findViewById(R.id.thyroid_construct_name) as TextView
                holder.thyroid_construct_percent = view.findViewById(R.id.thyroid_construct_percent) as TextView
                holder.progressBar = view.findViewById(com.welletix.logininfo.R.id.progress) as ProgressBar
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as Holder
            }

            val thyroidC = adapterDatas!!.get(i)
            holder.thyroid_construct_name!!.setText(thyroidC.name)
            holder.thyroid_construct_percent!!.setText(thyroidC.getNumScaleDecimal(1))
            // The animated setProgress(Int, Boolean) exists only from API 24 (N), so older devices
            // use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // num times 100 is truncated, so 0.375 gives a progress of 37.
                holder.progressBar?.setProgress((thyroidC.num * 100).toInt(), true)
            } else {
                holder.progressBar?.setProgress((thyroidC.num * 100).toInt())
            }
            return view
        }

        override fun getItem(p0: Int): Any {
            return adapterDatas!!.get(p0)
        }

        /**
         * A null list counts as no rows.
         */
        override fun getCount(): Int {
            return if (adapterDatas != null) adapterDatas!!.size else 0
        }

        /**
         * The position doubles as the row id.
         */
        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }
    }

    /**
     * Caches a row's three views so reused rows skip findViewById.
     */
    inner class Holder {
        var thyroid_construct_name: TextView? = null
        var thyroid_construct_percent: TextView? = null
        var progressBar: ProgressBar? = null
    }
}
