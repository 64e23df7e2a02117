package cn.daltevik.wentangdoctor.mvvm.bean

data class AuthStatusBean(
    val prescribeFailReason: String?,
    val canPrescribe: Int?, // 1通过 2未认证 3不通过
    val status: Int?, // 审核状态 1认证成功 2未认证 3认证中 4认证失败
    val authFailReason: String? // 认证失败原因
) {
    /**
     * Only status 4 counts as failed; null or other values do not.
     */
    fun isAuthFail(): Boolean {
        return status != null && status == 4
    }

    /**
     * Only canPrescribe 3 counts; null does not.
     */
    fun isRecordFail(): Boolean {
        return canPrescribe != null && canPrescribe == 3
    }
}
