package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.page.chat.base.ChatViewModel

/**
 * 聊天底部"更多"工具面板: 展示 bottomToolsAdapter, 拍摄与相册交给 imageActions,
 * 其它工具由子类处理
 */
open class IMBottomUtilsManager(private val view: View, private val viewModel: ChatViewModel) :
    IMBaseManager(view, viewModel) {

    override fun init() {
        view.findViewById<RecyclerView>(R.id.rv_bottom_tools).apply {
            layoutManager = GridLayoutManager(view.context, 4)
            adapter = viewModel.bottomToolsAdapter
        }
        viewModel.bottomToolsAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? ChatBottomToolsItemEnum ?: return@setOnItemClickListener
            onToolClick(item)
        }
    }

    open fun onToolClick(item: ChatBottomToolsItemEnum) {
        when (item) {
            ChatBottomToolsItemEnum.TAKE_A_PICTURE -> viewModel.imageActions.value = ChatViewModel.IMAGE_ACTION_TAKE_PHOTO
            ChatBottomToolsItemEnum.PHOTO -> viewModel.imageActions.value = ChatViewModel.IMAGE_ACTION_ALBUM
            else -> {
            }
        }
    }

    override fun initObservables(owner: LifecycleOwner) {
    }
}
