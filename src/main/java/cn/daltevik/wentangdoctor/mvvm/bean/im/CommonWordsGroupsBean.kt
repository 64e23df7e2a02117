package cn.daltevik.wentangdoctor.mvvm.bean.im

/**
 * 标准答复语分组
 */

data class CommonWordsGroupsBean(val id: Long?,      //分组ID
                                 val name: String?,  //分组名称
                                 val phraseGroupType: Int?,  //分组类型
                                 val phraseCount: Int?)
