package cn.daltevik.wentangdoctor.utils.form

/**
 * 通用输入检测返回实体
 */
data class InputCheckResultBean(var isNeedShowToast: Boolean = true, var isCanCommit: Boolean = true)
