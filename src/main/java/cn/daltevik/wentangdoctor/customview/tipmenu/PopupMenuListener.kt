package cn.daltevik.wentangdoctor.customview.tipmenu

import cn.daltevik.wentangdoctor.mvvm.bean.IMLongClickActions

/**
 * Told which action of the long-press menu was tapped.
 */
interface PopupMenuListener {
    fun onPopupMenuClick(clickItem: IMLongClickActions)
}
