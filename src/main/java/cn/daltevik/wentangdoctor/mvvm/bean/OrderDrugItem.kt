package cn.daltevik.wentangdoctor.mvvm.bean

/**
 * 订单的药品信息
 *
 * @property drugName 药品名称
 * @property mainImg 药品图片地址
 * @property manufacturer 生产厂家
 * @property drugSpec 药品规格
 */
data class OrderDrugItem(
    var drugName: String?,
    var mainImg: String?,
    var manufacturer: String?,
    var drugSpec: String?,
)
