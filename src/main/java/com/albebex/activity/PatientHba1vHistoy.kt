/*
 * Shows one patient's HbA1c records as a paged list with pull-to-refresh and load-more. The
 * patient id comes from the intent's CID extra. Each page is requested through MedicalApiManager
 * with this activity as the callback, and successResult and errorResult pick out the replies by
 * API path. A page-0 reply builds a new adapter; later pages are appended, and an empty page turns
 * on the no-more-data state. Each row shows the value, an expandable remark and the record date.
 */
package com.albebex.activity

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.welletix.common.constants.DoctorConst
import com.welletix.jkyswidget.MyRecycleView.YRecycleView
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.albebex.manager.MedicalApiManager
import com.albebex.model.Hba1cDynamicAllItem
import com.albebex.model.Hba1cListModel

import java.io.Serializable
import java.text.SimpleDateFormat

class PatientHba1vHistoy : BaseSetMainContentViewActivity(), YRecycleView.OnRefreshAndLoadMoreListener {

    var mCid: Long? = null
    private var adapter: Hba1cAdapter? = null
    /**
     * The page to request next. It goes up only after the first page arrives or after a later page
     * returns rows. For example, after the first load it is 1, so load-more asks for page 1. If
     * that page returns 3 rows it becomes 2; if it returns none it stays 1.
     */
    var pagenow = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iniView()
    }

    private fun iniView() {
        setMainContentView(R.layout.activity_patienthba1c_history)
        title = "糖化记录"
        findViewById<YRecycleView>(R.id.rv_hba1vdatas).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<YRecycleView>(R.id.rv_hba1vdatas).setRefreshAndLoadMoreListener(this);
        // Gives rows no left or right spacing and 50 px above and below. The rules are in
        // SpaceItemDecoration.getItemOffsets.
        findViewById<YRecycleView>(R.id.rv_hba1vdatas).addItemDecoration(this.SpaceItemDecoration(0, 50));

        // A missing CID extra yields null, and the screen then closes without sending any request.
        mCid = intent.extras.get(DoctorConst.CID) as Long?
        if (mCid == null) {
            finish()
        } else {
            MedicalApiManager.getInstance().queryHbA1cHistory(this, mCid!!, pagenow)
        }


    }

    override fun successResult(responseObj: Serializable?, messag: String?, responseMode: Int, reqCode: Int) {
        super.successResult(responseObj, messag, responseMode, reqCode)
        // These callbacks can receive replies from several requests. Only the one whose message
        // equals this API path is handled here.
        if (messag.equals("api/user/1.0/md_user_get_simple_dynamic")) {
            var model = responseObj as Hba1cListModel?
            if (pagenow == 0) {
                adapter = Hba1cAdapter(this@PatientHba1vHistoy, model?.getList())
                findViewById<YRecycleView>(R.id.rv_hba1vdatas).adapter = adapter
                adapter?.notifyDataSetChanged()
                pagenow++
                findViewById<YRecycleView>(R.id.rv_hba1vdatas).setloadMoreComplete()
                findViewById<YRecycleView>(R.id.rv_hba1vdatas).setReFreshComplete()
            } else {
                // A null model or null list counts as 0 rows and is treated as the end of the
                // data.
                var listsize = model?.getList()?.size ?: 0
                if (listsize > 0) {
                    adapter?.addlist(model?.getList())
                    pagenow++
                    findViewById<YRecycleView>(R.id.rv_hba1vdatas).setloadMoreComplete()
                    findViewById<YRecycleView>(R.id.rv_hba1vdatas).setReFreshComplete()
                } else {
                    findViewById<YRecycleView>(R.id.rv_hba1vdatas).setloadMoreComplete()
                    findViewById<YRecycleView>(R.id.rv_hba1vdatas).setNoMoreData(true)
                }
            }
        }
    }

    /**
     * A failed request only stops the indicators. pagenow is left unchanged, so the next load-more
     * asks for the same page again.
     */
    override fun errorResult(obj: Serializable?, funnname: String?, responseMode: Int, statusCode: Int) {
        super.errorResult(obj, funnname, responseMode, statusCode)
        if (funnname.equals("api/user/1.0/md_user_get_simple_dynamic")) {
            findViewById<YRecycleView>(R.id.rv_hba1vdatas).setloadMoreComplete()
            findViewById<YRecycleView>(R.id.rv_hba1vdatas).setReFreshComplete()
        }
    }

    /**
     * Resetting to 0 sends the reply down the rebuild branch of successResult.
     */
    override fun onRefresh() {
        pagenow = 0
        if (mCid == null) {
            Toast("病人信息错误")
            finish()
        } else {
            MedicalApiManager.getInstance().queryHbA1cHistory(this, mCid!!, pagenow)
        }

    }

    /**
     * Requests the current pagenow without changing it. The counter moves only once the reply
     * arrives.
     */
    override fun onLoadMore() {
        if (mCid == null) {
            Toast("病人信息错误")
            finish()
        } else {
            MedicalApiManager.getInstance().queryHbA1cHistory(this, mCid!!, pagenow)
        }
    }

    /**
     * Copies the rows into a list of its own. A null list gives an empty adapter, and addlist
     * appends to that same list.
     */
    private inner class Hba1cAdapter(val mActivity: Activity, list: List<Hba1cDynamicAllItem>?) : RecyclerView.Adapter<Hba1cViewHolder>() {
        open var mHba1cDatas: ArrayList<Hba1cDynamicAllItem>? = null
        /**
         * One expand-state array shared by all rows and keyed by adapter position.
         * ExpandableTextView reads and writes it, so a remark keeps its expanded or collapsed
         * state when its view is recycled.
         */
        var collstatusbools = SparseBooleanArray();

        init {
            mHba1cDatas = ArrayList()
            if (list != null) {
                this.mHba1cDatas!!.addAll(list)
            }
        }


        /**
         * A null list is ignored. Otherwise the whole list is redrawn, not just the appended
         * range.
         */
        fun addlist(list: List<Hba1cDynamicAllItem>?) {
            if (list != null) {
                this.mHba1cDatas!!.addAll(list)
                this.notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Hba1cViewHolder {
            val view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_hba1c_value, parent, false)
            val holder = Hba1cViewHolder(view)
            return holder
        }

        override fun getItemCount(): Int {
            return mHba1cDatas?.size?:0
        }

        override fun onBindViewHolder(holder: Hba1cViewHolder, position: Int) {
            if (holder == null) {
                return
            }
            val item = mHba1cDatas?.get(position)
            holder?.bind(item, position, collstatusbools)
        }
    }

    private inner class Hba1cViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: Hba1cDynamicAllItem?, position: Int, collstatus: SparseBooleanArray) {
            if (item == null) {
                return
            }
            val tv_value = itemView.findViewById<TextView>(R.id.tv_value)
            tv_value.setText(item.value)
            val remark = itemView.findViewById<ExpandableTextView>(R.id.remark_long);
            // A null or empty remark shows 无 after the prefix, so every row has a remark line.
            remark.setText("备注：" + (if (!TextUtils.isEmpty(item.remark)) item.remark else "无"), collstatus, position)
            val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
            // record_at is formatted as a calendar day. A new SimpleDateFormat is created on every
            // bind.
            tv_time.setText(SimpleDateFormat("yyyy-MM-dd").format(item.record_at))
        }
    }

    private inner class SpaceItemDecoration(var leftRight: Int, var topBottom: Int) : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
        }


        /**
         * In the vertical case with topBottom 50 and leftRight 0, positions 0 and 1 get top 0
         * while position 2 onward gets top 50. The last position also gets bottom 50, and left and
         * right are 0 throughout.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            var layoutManager = parent.layoutManager as LinearLayoutManager;
            if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                // itemCount comes from the layout manager, so the bottom gap goes only on the
                // final adapter row.
                if (parent.getChildAdapterPosition(view) == layoutManager.itemCount - 1) {
                    outRect?.bottom = topBottom
                }
                // in a YRecycleView the first two adapter positions get no top space
                if (parent is YRecycleView && parent.getChildAdapterPosition(view) <= 1) {
                    outRect?.top = 0
                } else {
                    outRect?.top = topBottom
                }
                outRect?.left = leftRight
                outRect?.right = leftRight
            } else {
                // In the horizontal case every item gets top and bottom space and left spacing.
                // Only the last item also gets right spacing.
                if (parent.getChildAdapterPosition(view) == layoutManager.itemCount - 1) {
                    outRect?.right = leftRight
                }
                outRect?.top = topBottom
                outRect?.left = leftRight
                outRect?.bottom = topBottom
            }
        }
    }
}
