package cn.daltevik.wentangdoctor.business.bean

/**
 * The doctor's short profile as the improve-info page edits and saves it; built from
 * DoctorCompleteInfo by toSaveInfoParamBean in this order.
 */
data class SaveInfoParamBean(
    var birthday: Long? = null,
    var department: String? = null,
    var departmentId: Long? = null,
    var hospital: String? = null,
    var hospitalId: Long? = null,
    var jobTitle: String? = null,
    var markingDepartmentLevel1: String? = null,
    var markingDepartmentLevel1Id: Long? = null,
    var markingDepartmentLevel2: String? = null,
    var markingDepartmentLevel2Id: Long? = null,
    var name: String? = null,
    var teachingTitle: Int? = null,
    var title: Long? = null,
    var signUrl: String? = null,
    var prescribeFailReason: String? = null,
    var canPrescribe: Int = 0,
    var status: Int = 0,
    var authFailReason: String? = null,
    var education: String? = null,
    var isIdentityAuthResult: Boolean = false,
    var avatar: String? = null
)
