package cn.daltevik.wentangdoctor.mvvm.bean

/**
 * Agreement fields are non-null Ints (1 = agreed, 2 = not), so one must be given even when not
 * required.
 */
data class AuthParamBean(
	val idCardFrontPhoto: String,
	val idCardBackPhoto: String,
	val headPhoto: String,
	val jobTitlePhoto: List<String>,
	val practicePhoto: List<String>,
	val professionPhoto: List<String>,
	val approveType: String,// 1：个体认证 2：医院认证 3：医馆认证 4：三个都认证
	val recordAgreement: Int, // 北京医院必填 1=同意 2=未同意
	val haiNanRecordAgreement: Int, // 海南医院必填 1=同意 2=未同意
	val tianJinRecordAgreement: Int // 天津中心医院必填 1=同意 2=未同意
)
