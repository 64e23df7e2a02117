package cn.daltevik.wentangdoctor.mvvm.bean

/**
 * Describe:后台版本升级控制配置
 */
data class UpgradeConfigBean(
    /**
     * 是否免打扰升级
     **/
    val updateByWheel: Boolean
)
