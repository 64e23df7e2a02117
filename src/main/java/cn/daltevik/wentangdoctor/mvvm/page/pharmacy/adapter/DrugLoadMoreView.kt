/*
 * Supplies the pharmacy load-more footer. Its root view is inflated from its own layout, and each
 * load-more state (loading, complete, end, fail) is looked up by id inside that layout, so all
 * four ids are expected to exist there. DrugListAdapter installs it in its init block.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter

import android.view.View
import android.view.ViewGroup
import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DrugLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.pharmacy_recycle_load_more_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }
}
