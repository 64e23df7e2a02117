/*
 * Adds a top-of-list loading indicator to a BaseQuickAdapter by reusing its up-fetch module. An
 * inflated header holds a spinning image, and when up-fetch fires the spinner starts and the
 * caller's loading function runs. The caller then reports the outcome through one of the three
 * public calls, which stop the spinner and decide whether loading stays available.
 */
package cn.daltevik.wentangdoctor.mvvm.utils

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.BaseQuickAdapter

interface LoadMoreModule {
    companion object{
        /**
         * @param loadMoreFun 加载更多逻辑，最终loadMoreComplete或者loadMoreEnd才算加载完成
         */
        fun attach(context: Context, adapter: BaseQuickAdapter<*, *> ,loadMoreFun:()->Unit):LoadMoreModule =
                LoadMoreModuleImpl(context, adapter,loadMoreFun)
    }
    /**
     * Call after a page loaded and more may follow. This is the only call that turns up-fetch on
     * and shows the header, so it must run once before the first load can trigger.
     */
    fun loadMoreComplete()
    /**
     * Call when nothing more remains; it hides the header and turns up-fetch off.
     */
    fun loadMoreEnd()
    /**
     * Leaves the enabled state unchanged, so a later up-fetch trigger retries the load.
     */
    fun loadMoreFail()
    private class LoadMoreModuleImpl(context: Context, val adapter: BaseQuickAdapter<*, *>,val loadMoreFun:()->Unit ) :LoadMoreModule {
        private var headView: View? = null//加载更多的View
        private var loadingView: ImageView? = null//加载中旋转Loading
        private var sugar_anim: AnimationDrawable? = null//旋转动画
        init{
            var inflater = LayoutInflater.from(context)
            //初始化加载更多界面
            headView = inflater.inflate(R.layout.head_recycleview_refresh, null)
            headView?.visibility = View.GONE
            loadingView = headView?.findViewById(R.id.pb_y_recycleview_head_refresh_progressbar)
            // The progress image's drawable must be an AnimationDrawable, otherwise this cast
            // throws during construction.
            sugar_anim = loadingView?.drawable as AnimationDrawable
            adapter.setHeaderView(headView!!)
            adapter.upFetchModule.setOnUpFetchListener{
                // The fetching flag and the spinner are set before loadMoreFun runs, so a
                // completion call made synchronously inside loadMoreFun is not overwritten.
                startLoadMore()
                loadMoreFun.invoke()
            }
        }
        private fun disableLoadMore() {
            adapter.upFetchModule.isUpFetchEnable=false
            headView?.visibility = View.GONE
        }
        private fun enableLoadMore() {
            adapter.upFetchModule.isUpFetchEnable=true
            headView?.visibility = View.VISIBLE
        }
        private fun startLoadMore() {
            adapter.upFetchModule.isUpFetching=true
            loadingView?.visibility = View.VISIBLE
            sugar_anim?.start()
        }
        private fun stopLoadMore() {
            adapter.upFetchModule.isUpFetching = false
            loadingView?.visibility = View.INVISIBLE
            sugar_anim?.stop()
        }
        override fun loadMoreComplete() {
            enableLoadMore()
            stopLoadMore()
        }
        override fun loadMoreEnd() {
            disableLoadMore()
            stopLoadMore()
        }

        override fun loadMoreFail() {
            stopLoadMore()
        }
    }
}
