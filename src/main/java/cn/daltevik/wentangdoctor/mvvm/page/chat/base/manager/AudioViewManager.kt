package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.TextView

/**
 * 语音消息播放状态: 正在播放的扬声器视图和加载中的菊花视图. 列表项被复用时, 视图的 tag
 * 为 true 表示它仍属于正在播放的那条消息.
 */
object AudioViewManager {

    var tvPlayView: View? = null
    private var loadingView: View? = null

    fun setTag(tag: Boolean?, view: View?) {
        view?.tag = tag
    }

    private fun isCurrent(view: View?) = view?.tag == true

    fun setLoadingView(view: View?) {
        loadingView = view
    }

    fun getLoadingView(): View? = loadingView

    /** 重新绑定的列表项接管扬声器视图 */
    fun updatePlayView(view: View?) {
        if (tvPlayView != null) tvPlayView = view
    }

    /** 重新绑定的列表项接管菊花视图 */
    fun updateLoadingView(view: View?) {
        if (loadingView != null) loadingView = view
    }

    fun startLoading() {
        loadingView?.takeIf { isCurrent(it) }?.visibility = View.VISIBLE
    }

    fun switchLoadingView(view: View?) {
        loadingView = view
        startLoading()
    }

    fun stopLoading() {
        loadingView?.takeIf { isCurrent(it) }?.visibility = View.GONE
        loadingView = null
    }

    fun playAudioViewAnim(view: View, play: Boolean) {
        val drawables = (view as? TextView)?.compoundDrawables ?: return
        for (drawable in drawables) {
            if (drawable is AnimationDrawable) {
                if (play && isCurrent(view)) {
                    drawable.start()
                } else {
                    drawable.stop()
                    drawable.selectDrawable(0)
                }
            }
        }
    }

    fun clean() {
        tvPlayView?.let { playAudioViewAnim(it, false) }
        tvPlayView = null
        loadingView = null
    }
}
