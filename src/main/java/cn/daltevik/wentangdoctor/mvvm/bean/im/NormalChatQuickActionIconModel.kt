package cn.daltevik.wentangdoctor.mvvm.bean.im

//快速临时问诊医生发消息按钮数据
data class NormalChatQuickActionIconModel(
    val code: Int?,
    val data: List<Code>?,
    val errorMsg: String?,
    val isSuccess: Boolean?,
    val timestamp: Int?
)
