/*
 * A two-pane department picker: a fixed-width left list of DepartmentEntity groups and a right
 * list of the chosen group's DepartmentBean children. Tapping a left row centres it, marks it
 * selected and swaps the right list to that row's childList. Tapping a right row passes its bean
 * to the registered listener. setUp fills both lists and shows the first group's children.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity

class LinkList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mRvPrimary: RecyclerView by lazy {
        val rv = RecyclerView(context)
        rv.layoutManager = CenterLayoutManager(context)
        rv
    }

    private val mRvSecondary: RecyclerView by lazy {
        val rv = RecyclerView(context)
        val lm = LinearLayoutManager(context)
        rv.layoutManager = lm
        rv
    }

    private val primaryWidth = 120f

    private var mListener: ((DepartmentBean) -> Unit)? = null

    private val mPrimaryAdapter: PrimaryAdapter by lazy { PrimaryAdapter() }

    private val mSecondaryAdapter: SecondaryAdapter by lazy { SecondaryAdapter() }

    //记录上一次的选择
    var mLastPosition = 0

    init {
        orientation = HORIZONTAL
        // Adding the views here is what first creates both lazy RecyclerViews. The left pane is
        // 120dp in pixels, and the right pane fills what remains.
        addView(mRvPrimary, dpToPx(primaryWidth), ViewGroup.LayoutParams.MATCH_PARENT)
        addView(mRvSecondary, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initRecyclerView()
    }

    private fun dpToPx(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 120dp at density 2.75 gives 330.5, which
        // truncates to 330.
        return (dp * density + 0.5f).toInt()
    }

    private fun initRecyclerView() {
        // mLastPosition and the adapter's selection both start at 0, so tapping the current row
        // changes nothing. This includes tapping the first row before any other tap.
        mPrimaryAdapter.setOnItemClickListener { _, _, position ->
            if (mLastPosition == position) return@setOnItemClickListener
            val smoothScroller = mRvPrimary.layoutManager
            // CenterLayoutManager never reads the state argument, so a fresh State is enough here.
            smoothScroller?.smoothScrollToPosition(mRvPrimary, RecyclerView.State(), position)
            mLastPosition = position
            mPrimaryAdapter.setSelect(position)
            mSecondaryAdapter.setNewInstance(mPrimaryAdapter.data[position].childList?.toMutableList())
        }
        mRvPrimary.adapter = mPrimaryAdapter
        mRvSecondary.adapter = mSecondaryAdapter
        // If no listener has been set, taps on the right list are dropped.
        mSecondaryAdapter.setOnItemClickListener { _, _, position ->
            mListener?.invoke(mSecondaryAdapter.data[position])
        }
    }

    fun setOnItemClickListener(listener: (DepartmentBean) -> Unit) {
        mListener = listener
    }

    fun setUp(list: List<DepartmentEntity>) {
        mPrimaryAdapter.setNewInstance(list.toMutableList())
        if (list.isNotEmpty()) {
            mSecondaryAdapter.setNewInstance(list[0].childList?.toMutableList())
        }
    }
}
