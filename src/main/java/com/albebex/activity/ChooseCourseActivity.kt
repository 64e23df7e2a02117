/*
 * Shows a list of courses fetched through MedicalApiManager.getKnowlegesInfo and lets the user
 * pick one that the caller has not already chosen. The caller passes the chosen course types in
 * the "lists" extra, and they are loaded into choosedTypes. The fetch callback fills coueseras,
 * which Adapter reads, and then refreshes the list. Tapping a row's choose view either shows a
 * toast for a type that is already chosen, or posts that CourseData on the default EventBus and
 * closes the screen, so subscribers receive the selection instead of an activity result.
 */
package com.albebex.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView


import cn.daltevik.wentangdoctor.R

import com.welletix.action.OpenActionUtil
import com.welletix.jkysbase.ZernToast
import com.welletix.jkyswidget.MyRecycleView.YRecycleView
import com.welletix.jkysbase.listener.GWResponseListener
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity
import com.welletix.model.CourseListData
import com.welletix.model.CourseListData.CourseData
import com.albebex.manager.MedicalApiManager

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class ChooseCourseActivity : BaseSetMainContentViewActivity() {
    /**
     * Type keys of courses the caller already holds; a tap on a course whose type is in this set
     * is rejected.
     */
    var choosedTypes = HashSet<String>()
    var mAdapter = Adapter()
    /**
     * Backing list for Adapter; it starts empty and only a successful fetch fills it, so the list
     * shows no rows until then.
     */
    var coueseras = ArrayList<CourseData>()
    private val rv_single_main by lazy { findViewById<YRecycleView>(R.id.rv_single_main) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "添加课程"
        // The caller must put an Array<String> under "lists"; a missing or differently typed extra
        // makes this cast throw.
        val strings = intent.getSerializableExtra("lists") as Array<String>
        choosedTypes.addAll(strings)
        // The content view must be set before rv_single_main is first read, because the lazy
        // delegate runs findViewById once and caches the result.
        setMainContentView(R.layout.ac_single_recyclerview)
        rv_single_main.layoutManager = object : LinearLayoutManager(this) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                // Exceptions thrown during a layout pass are printed and swallowed, so they do not
                // end the activity.
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        rv_single_main.layoutManager?.isItemPrefetchEnabled = false
        // The whole list arrives in one request, so pull-to-refresh and load-more are turned off.
        rv_single_main.setReFreshEnabled(false)
        rv_single_main.setLoadMoreEnabled(false)
        rv_single_main.adapter = mAdapter
        MedicalApiManager.getKnowlegesInfo(object : GWResponseListener {
            override fun successResult(p0: Serializable?, p1: String?, p2: Int, p3: Int) {
                val data = p0 as CourseListData
                // A null stat is treated as size 0, which leaves the list untouched.
                val size = data.stat?.size ?: 0
                if (size > 0) {
                    coueseras.addAll(data.stat!!)
                    mAdapter.notifyDataSetChanged()


                }
            }

            // Failures are ignored, and the list stays empty.
            override fun errorResult(p0: Serializable?, p1: String?, p2: Int, p3: Int) {
            }

        })


    }


    inner class Adapter : RecyclerView.Adapter<CourseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
            val inflate = LayoutInflater.from(this@ChooseCourseActivity).inflate(R.layout.item_courses, parent, false)
            return CourseViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return coueseras.size
        }

        override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
            holder.bindData(coueseras[position])
        }
    }

    inner class CourseViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        fun bindData(data: CourseData) {
            containerView.findViewById<TextView>(R.id.tv_title).text = (data.title)
            // For example, a total of 12 gives the subtitle "共12课".
            containerView.findViewById<TextView>(R.id.tv_subtitle).text = ("共" + data.total + "课")
            // The icon URL is a fixed host prefix with iconPath appended, and the default drawable
            // is supplied as the placeholder.
            OpenActionUtil.loadImage(this@ChooseCourseActivity, "http://static-image.example" + data.iconPath, containerView.findViewById<ImageView>(R.id.iv_avatar), com.welletix.action.R.drawable.app_defalut_new);
            containerView.findViewById<TextView>(R.id.tv_choose).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Duplicates are detected by course type, not by course identity, so any
                    // course sharing a chosen type is refused.
                    if (choosedTypes.contains(data.type)) {
                        ZernToast.showToastForTime(this@ChooseCourseActivity.applicationContext, "您已经选择了该课程，请不要重复选择", Gravity.CENTER, 0, 0, 1500);
                        return
                    }
                    EventBus.getDefault().post(data)
                    finish()
                }

            })
        }

    }
}
