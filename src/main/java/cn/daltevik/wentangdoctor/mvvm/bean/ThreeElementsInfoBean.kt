package cn.daltevik.wentangdoctor.mvvm.bean

/**
 *
 * @name 三要素信息bean
 */
data class ThreeElementsInfoBean(
    /**
     * 手机号
     * */
    var phone:String = "",
    /**
     * 姓名
     * */
    var name:String = "",
    /**
     * 身份证号
     * */
    var idCardNo:String = ""
)
