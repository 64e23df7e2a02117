/*
 * Fills a placeholder page inside contentView. Each of the title, content and operation views is
 * shown only when its text is non-empty, and the operation view can be given a click listener.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import android.view.View
import android.widget.TextView

import com.welletix.doctor.im.sdk.R

/**
 * 默认提示页面封装
 * 键值    @id/tv_title   标题
 *        @id/tv_content 内容
 *        @id/tv_operation 操作
 * @param contentView 布局框架内容
 */
class DefaultPageHelper(val contentView: View) {

    fun initDefaultPage(
        title: CharSequence? = null,
        content: CharSequence? = null,
        operation: CharSequence? = null,
        operationClick: View.OnClickListener? = null
    ) {
        val mTvTitle: TextView = contentView.findViewById(R.id.tv_title)
        val mTvContent: TextView = contentView.findViewById(R.id.tv_content)
        // The operation id comes from the app's R and the other two from the SDK's R; contentView
        // must contain all three, since a missing view fails on these non-null assignments.
        val mTvOperation: TextView = contentView.findViewById(cn.daltevik.wentangdoctor.R.id.tv_operation)

        if (title.isNullOrEmpty()) {
            mTvTitle.visibility = View.GONE
        } else {
            mTvTitle.visibility = View.VISIBLE
        }

        if (content.isNullOrEmpty()) {
            mTvContent.visibility = View.GONE
        } else {
            mTvContent.visibility = View.VISIBLE
        }

        if (operation.isNullOrEmpty()) {
            mTvOperation.visibility = View.GONE
        } else {
            mTvOperation.visibility = View.VISIBLE

        }

        // Text is set only for non-null values, so null keeps the old text while an empty string
        // clears it; the view is hidden either way.
        if (title != null) {
            mTvTitle.text = title
        }

        if (content != null) {
            mTvContent.text = content
        }
        if (operation != null) {
            mTvOperation.text = operation
        }
        // A null listener leaves any earlier listener in place, so a later call with null does not
        // remove it.
        operationClick?.let {
            mTvOperation.setOnClickListener(it)
        }
    }
}
