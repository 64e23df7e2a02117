package cn.daltevik.wentangdoctor.mvvm.page.chat.base;

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity;

/**
 * 消息聊天抽象Activity
 */
public class ChatActivity extends BaseMVVMActivity<ChatPageImpl, ChatViewModel> {

}
