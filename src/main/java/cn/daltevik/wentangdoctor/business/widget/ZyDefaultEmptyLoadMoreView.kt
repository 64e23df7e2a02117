/*
 * Provides the footer from one layout and finds each state's view in the holder by id, for the
 * adapter library's BaseLoadMoreView to show or hide. A subclass that overrides only getRootView
 * must keep these four ids.
 */
package cn.daltevik.wentangdoctor.business.widget

import android.view.View
import android.view.ViewGroup
import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The list's load-more footer; a subclass may give its own layout with the same view ids.
 */
open class ZyDefaultEmptyLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View = parent.getItemView(R.layout.brvah_quick_view_load_more)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)

    companion object {
        // by lazy builds the instance on the first getInstance call and by default synchronises
        // that step, so callers share one instance.
        private val INSTANCE by lazy { ZyDefaultEmptyLoadMoreView() }

        fun getInstance(): ZyDefaultEmptyLoadMoreView = INSTANCE
    }
}
