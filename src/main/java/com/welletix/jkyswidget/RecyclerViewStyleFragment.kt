/*
 * Base fragment for screens that show one pull-to-refresh list, or an empty page in its place.
 * onViewCreated finds the views, installs a linear layout manager, and gives the YRecycleView the
 * adapter and the refresh/load-more listener from the presenter returned by getPresent. onDestroy
 * then calls that presenter's destory. The presenter holds its fragment through a WeakReference
 * and can check isAlive before touching it.
 */
package com.welletix.jkyswidget

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.welletix.fragment.BaseTopFragment
import com.welletix.jkyswidget.MyRecycleView.YRecycleView

import java.lang.ref.WeakReference

abstract class RecyclerViewStyleFragment: BaseTopFragment() {

    /**
     * Called for the adapter, for the listener and again in onDestroy, so these reach one
     * presenter only if it returns the same instance each time.
     */
    abstract fun getPresent(): RecyclerViewStyleFragmentPresent<*>

    protected lateinit var layoutview: View
    protected lateinit var recycleView: YRecycleView
    protected lateinit var errorPage: View
    protected lateinit var errorImage: ImageView
    protected lateinit var errorTextview: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutview = layoutInflater.inflate(R.layout.fragment_single_recyclerview,container,false)
        return layoutview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycleView = view.findViewById(R.id.rv_single_main) as YRecycleView
        errorPage = view.findViewById(R.id.error_page)
        errorImage = view.findViewById(R.id.error_image)
        errorTextview = view.findViewById(R.id.error_textview)
        view.findViewById<YRecycleView>(R.id.rv_single_main).setLayoutManager(object : LinearLayoutManager(activity!!) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                // Exceptions thrown while laying out children are logged and swallowed instead of
                // crashing the screen.
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Predictive item animations are off, and prefetch is turned off below, so layout
            // handles only what is on screen.
            override fun supportsPredictiveItemAnimations(): Boolean = false
        })
        view.findViewById<YRecycleView>(R.id.rv_single_main).layoutManager!!.setItemPrefetchEnabled(false)
        view.findViewById<YRecycleView>(R.id.rv_single_main).setAdapter(getPresent().getAdapter())
        view.findViewById<YRecycleView>(R.id.rv_single_main).setRefreshAndLoadMoreListener(getPresent())
    }

    /**
     * The empty page (errorImage over errorTextview) takes the list's place while shown.
     */
    fun setErrorPageVisiable(visible: Boolean) {
        errorPage.visibility = if (visible) View.VISIBLE else View.GONE
        recycleView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresent().destory()
    }

    abstract class RecyclerViewStyleFragmentPresent<F : BaseTopFragment>(fragment: F): YRecycleView.OnRefreshAndLoadMoreListener{

        /**
         * Weak, so the presenter does not keep a destroyed fragment from being collected.
         */
        val fragmentRef: WeakReference<F> = WeakReference<F>(fragment)

        abstract fun getAdapter(): RecyclerView.Adapter<*>

        abstract fun destory()

        protected fun isAlive(): Boolean{
            // True only while the fragment is still referenced and attached to an activity; false
            // once it has been collected or detached.
            return (fragmentRef != null && fragmentRef.get()?.activity != null)
        }
    }
}
