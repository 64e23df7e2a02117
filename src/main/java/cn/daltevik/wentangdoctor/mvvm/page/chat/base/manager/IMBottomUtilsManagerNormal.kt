package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatViewModel

/**
 * 普通聊天: 快捷功能栏与更多工具, 除拍摄/相册外的工具交给 actionPageChange (NormalChatPage 处理)
 */
class IMBottomUtilsManagerNormal(private val view: View, private val viewModel: NormalChatViewModel) :
    IMBottomUtilsManager(view, viewModel) {

    override fun init() {
        super.init()
        view.findViewById<RecyclerView>(R.id.rv_quick_actions).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.normalQuickActionsAdapter
        }
        viewModel.normalQuickActionsAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? ChatBottomToolsItemEnum ?: return@setOnItemClickListener
            viewModel.actionPageChange.value = item.getType()
        }
    }

    override fun onToolClick(item: ChatBottomToolsItemEnum) {
        when (item) {
            ChatBottomToolsItemEnum.TAKE_A_PICTURE, ChatBottomToolsItemEnum.PHOTO -> super.onToolClick(item)
            else -> viewModel.actionPageChange.value = item.getType()
        }
    }
}
