package cn.daltevik.wentangdoctor.mvvm.bean.im

/**
 * 标准答复语
 */

data class CommonWordsBean(val id: Long?,       //标准答复语ID
                           val content: String?, //内容
                           val remark: String?)
