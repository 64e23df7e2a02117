package cn.daltevik.wentangdoctor.credit.bean

/**
 * @description: 添加账号参数
 */
data class AddAccountParamBean (
        val accountName: String,
        val bankName: String?,
        val bankNumber: String,
        val bankType: Int,
        val defaultBank: Int
)
