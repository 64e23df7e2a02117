package cn.daltevik.wentangdoctor.mvvm.page.chat.base;

/**
 * 具体MVVM页面展示的实现类
 */
public final class ChatPageImpl extends ChatPage<ChatViewModel> {
}
