package cn.daltevik.wentangdoctor.mvvm.page.chat.base.manager

import android.view.View
import cn.daltevik.wentangdoctor.mvvm.bean.ChatBottomToolsItemEnum
import cn.daltevik.wentangdoctor.mvvm.page.chat.prescription.PrescriptionChatViewModel

/**
 * 处方聊天: 指导模板打开模板页
 */
class IMBottomUtilsManagerPrescription(private val view: View, private val viewModel: PrescriptionChatViewModel) :
    IMBottomUtilsManager(view, viewModel) {

    override fun onToolClick(item: ChatBottomToolsItemEnum) {
        when (item) {
            ChatBottomToolsItemEnum.DIRECTS_TEMPLATE -> viewModel.toTemplatePage()
            else -> super.onToolClick(item)
        }
    }
}
