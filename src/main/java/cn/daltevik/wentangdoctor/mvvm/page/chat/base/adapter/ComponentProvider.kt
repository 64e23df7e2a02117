/*
 * Builds each chat row from a left or right container layout and inflates the subclass's component
 * layout into its chat_component_container. It then lets onDecorateComponent style the component,
 * by default with a side-specific bubble background.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ComponentProvider : CommItemProvider() {

    override val layoutId: Int
        get() {
            return if (isLeftItem) {
                R.layout.listitem_chat_left_container
            } else {
                R.layout.listitem_chat_right_container
            }
        }

    abstract fun getComponentLayoutId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        val componentContainer = viewHolder.getView<FrameLayout>(R.id.chat_component_container)
        LayoutInflater.from(componentContainer.context)
            .inflate(getComponentLayoutId(), componentContainer, true)
        // Inflating with attachToRoot true returns the container, so the component is fetched as
        // its first child; this assumes the container is empty before inflation.
        val component = componentContainer.getChildAt(0)

        onDecorateComponent(componentContainer, component)

        return viewHolder
    }

    /**
     * Default decoration: the paddings are read before setBackgroundResource, because a background
     * drawable with its own padding can replace the view's padding, and are then set back on the
     * component.
     */
    protected open fun onDecorateComponent(componentContainer: ViewGroup, component: View) {
        //组件背景 drawable
        val paddingLeft = component.paddingLeft
        val paddingRight = component.paddingRight
        val paddingTop = component.paddingTop
        val paddingBottom = component.paddingBottom

        component.setBackgroundResource(
            if (isLeftItem) {
                R.drawable.bg_chat_bubble_left
            } else {
                R.drawable.bg_chat_bubble_right
            }
        )

        //组件内边距
        component.setPadding(
            paddingLeft.coerceAtLeast(component.left),
            paddingTop.coerceAtLeast(component.top),
            paddingRight.coerceAtLeast(component.right),
            paddingBottom.coerceAtLeast(component.bottom)
        )
    }
}
