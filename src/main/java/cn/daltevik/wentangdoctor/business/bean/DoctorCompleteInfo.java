/*
 * Carries a doctor's profile as a mutable, serializable bean with a private field and a getter and
 * setter for each value, and no logic linking one field to another. Most String getters turn a
 * null field into an empty string, so callers reading them never get null. Education and every
 * boxed Boolean, Long and Integer field are returned as stored and may be null. Primitive int and
 * boolean fields read as 0 and false until set, and popupType starts at 0. Setters store whatever
 * they receive, including null, and the getters apply their substitution on every read.
 */
package cn.daltevik.wentangdoctor.business.bean;

import java.io.Serializable;

public class DoctorCompleteInfo implements Serializable {
    /**
     * Fixed stream version identifier. Java serialization compares it when reading, so changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7669338878953471130L;
    /**
     * Boxed, so besides true and false it can hold null when never set. The getter hands that null
     * straight back.
     */
    private Boolean activateStatus;
    private String authFailReason;
    private String avatar;
    /**
     * Held as text rather than as a number. Its getter yields an empty string when the field is
     * null.
     */
    private String bankCardCount;
    /**
     * A boxed Long that may be null. The code gives the number no unit or format.
     */
    private Long birthday;
    /**
     * Primitive int, so a value that was never set reads as 0 and can't be told apart from an
     * explicit 0. The same holds for every int field here.
     */
    private int canPrescribe;
    /**
     * A separate field from quickConsult. Each has its own getter and setter, and the code never
     * compares the two.
     */
    private Boolean canQuickConsult;
    private int canTraditionalPrescribe;
    private String card;
    private boolean consultShowFlag;
    private String department;
    private Long departmentId;
    private int doctorGroupType;
    private int doctorType;
    private boolean drugPermissions;
    private boolean eSignFaceAuth;
    private boolean eSignTwoFactors;
    private String education;
    private int haiNanRecordAgreement;
    private int haiNanRecordStatus;
    private String hospital;
    private Long hospitalId;
    private boolean identityAuthResult;
    /**
     * Read by two accessors, getImPrescribe and isImPrescribe, which both return this same field.
     */
    private boolean imPrescribe;
    /**
     * Integer rather than int, so unlike recordStatus or status it can be null as well as any
     * number.
     */
    private Integer insuranceApplyStatus;
    private Boolean insuranceConfirmed;
    private String insuranceUrl;
    private String jobTitle;
    private String markingDepartmentLevel1;
    private Long markingDepartmentLevel1Id;
    private String markingDepartmentLevel2;
    private Long markingDepartmentLevel2Id;
    private String mobile;
    private String name;
    private boolean openInsurance;
    private boolean outsideDoctor;
    /**
     * The initializer gives a fresh instance 0 here instead of null. It is the only field with a
     * starting value.
     */
    private Integer popupType = Integer.valueOf(0);
    private String prescribeFailReason;
    private int prescriptionType;
    private Boolean quickConsult;
    private int recordAgreement;
    private int recordStatus;
    private int recordedScores;
    private String resume;
    private boolean revisitShowFlag;
    private int sex;
    private boolean shouldCheckIdentity;
    private boolean showAuthFlag;
    private boolean showDepartmentFlag;
    private boolean showIdentityFlag;
    private String signUrl;
    private String specialties;
    private int status;
    private Integer teachingTitle;
    private int tianJinRecordAgreement;
    private int tianJinRecordStatus;
    private Long title;

    /**
     * Returns the boxed value unchanged. Unboxing it into a boolean throws NullPointerException if
     * it was never set.
     */
    public Boolean getActivateStatus() {
        return this.activateStatus;
    }

    /**
     * Substitutes an empty string for null. An unset reason and one set to "" therefore read the
     * same.
     */
    public String getAuthFailReason() {
        if (this.authFailReason == null) {
            return "";
        }
        return this.authFailReason;
    }

    public String getAvatar() {
        if (this.avatar == null) {
            return "";
        }
        return this.avatar;
    }

    public String getBankCardCount() {
        // The local copy makes the null test and the return use one read of the field. A null
        // field gives "".
        String bankCardCount = this.bankCardCount;
        return bankCardCount == null ? "" : bankCardCount;
    }

    public Long getBirthday() {
        return this.birthday;
    }

    public int getCanPrescribe() {
        return this.canPrescribe;
    }

    /**
     * Returns null when unset. Code that tests it in an if condition unboxes it and throws
     * NullPointerException in that case.
     */
    public Boolean getCanQuickConsult() {
        return this.canQuickConsult;
    }

    public int getCanTraditionalPrescribe() {
        return this.canTraditionalPrescribe;
    }

    public String getCard() {
        String card = this.card;
        return card == null ? "" : card;
    }

    public String getDepartment() {
        String department = this.department;
        return department == null ? "" : department;
    }

    /**
     * A boxed Long that may be null. It is separate from the department text, and nothing keeps
     * the two in step.
     */
    public Long getDepartmentId() {
        return this.departmentId;
    }

    public int getDoctorGroupType() {
        return this.doctorGroupType;
    }

    public int getDoctorType() {
        return this.doctorType;
    }

    /**
     * Unlike most String getters in this class, this returns the field unchanged, so it can return
     * null.
     */
    public String getEducation() {
        return this.education;
    }

    public int getHaiNanRecordAgreement() {
        return this.haiNanRecordAgreement;
    }

    public int getHaiNanRecordStatus() {
        return this.haiNanRecordStatus;
    }

    public String getHospital() {
        String hospital = this.hospital;
        return hospital == null ? "" : hospital;
    }

    public Long getHospitalId() {
        return this.hospitalId;
    }

    /**
     * Returns the same value as isImPrescribe. Changing one accessor without the other would let
     * them disagree.
     */
    public boolean getImPrescribe() {
        return this.imPrescribe;
    }

    public Integer getInsuranceApplyStatus() {
        return this.insuranceApplyStatus;
    }

    /**
     * May return null as well as true or false. Nothing links it to insuranceApplyStatus or
     * openInsurance.
     */
    public Boolean getInsuranceConfirmed() {
        return this.insuranceConfirmed;
    }

    public String getInsuranceUrl() {
        String insuranceUrl = this.insuranceUrl;
        return insuranceUrl == null ? "" : insuranceUrl;
    }

    public String getJobTitle() {
        String jobTitle = this.jobTitle;
        return jobTitle == null ? "" : jobTitle;
    }

    /**
     * Level 1 and level 2 each keep a name and an id. Only the names get the empty-string
     * substitution, and the ids may be null.
     */
    public String getMarkingDepartmentLevel1() {
        String markingDepartmentLevel1 = this.markingDepartmentLevel1;
        return markingDepartmentLevel1 == null ? "" : markingDepartmentLevel1;
    }

    public Long getMarkingDepartmentLevel1Id() {
        return this.markingDepartmentLevel1Id;
    }

    public String getMarkingDepartmentLevel2() {
        String markingDepartmentLevel2 = this.markingDepartmentLevel2;
        return markingDepartmentLevel2 == null ? "" : markingDepartmentLevel2;
    }

    public Long getMarkingDepartmentLevel2Id() {
        return this.markingDepartmentLevel2Id;
    }

    public String getMobile() {
        String mobile = this.mobile;
        return mobile == null ? "" : mobile;
    }

    /**
     * For example, setName(null) and setName("") both make this return "", so a caller can't tell
     * the two apart.
     */
    public String getName() {
        String name = this.name;
        return name == null ? "" : name;
    }

    /**
     * Returns 0 on a new instance because of the field initializer, but null after
     * setPopupType(null).
     */
    public Integer getPopupType() {
        return this.popupType;
    }

    /**
     * Null becomes "", the same rule as getAuthFailReason.
     */
    public String getPrescribeFailReason() {
        if (this.prescribeFailReason == null) {
            return "";
        }
        return this.prescribeFailReason;
    }

    public int getPrescriptionType() {
        return this.prescriptionType;
    }

    public Boolean getQuickConsult() {
        return this.quickConsult;
    }

    public int getRecordAgreement() {
        return this.recordAgreement;
    }

    public int getRecordStatus() {
        return this.recordStatus;
    }

    public int getRecordedScores() {
        return this.recordedScores;
    }

    public String getResume() {
        String resume = this.resume;
        return resume == null ? "" : resume;
    }

    public int getSex() {
        return this.sex;
    }

    public String getSignUrl() {
        String signUrl = this.signUrl;
        return signUrl == null ? "" : signUrl;
    }

    public String getSpecialties() {
        String specialties = this.specialties;
        return specialties == null ? "" : specialties;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Boxed Integer, so it may be null, unlike the int fields near it that default to 0.
     */
    public Integer getTeachingTitle() {
        return this.teachingTitle;
    }

    public int getTianJinRecordAgreement() {
        return this.tianJinRecordAgreement;
    }

    public int getTianJinRecordStatus() {
        return this.tianJinRecordStatus;
    }

    /**
     * A nullable Long, unlike jobTitle, which is text and turns null into "".
     */
    public Long getTitle() {
        return this.title;
    }

    public boolean isConsultShowFlag() {
        return this.consultShowFlag;
    }

    public boolean isDrugPermissions() {
        return this.drugPermissions;
    }

    public boolean isIdentityAuthResult() {
        return this.identityAuthResult;
    }

    /**
     * Reads the same field as getImPrescribe.
     */
    public boolean isImPrescribe() {
        return this.imPrescribe;
    }

    public boolean isOpenInsurance() {
        return this.openInsurance;
    }

    public boolean isOutsideDoctor() {
        return this.outsideDoctor;
    }

    public boolean isRevisitShowFlag() {
        return this.revisitShowFlag;
    }

    public boolean isShouldCheckIdentity() {
        return this.shouldCheckIdentity;
    }

    public boolean isShowAuthFlag() {
        return this.showAuthFlag;
    }

    public boolean isShowDepartmentFlag() {
        return this.showDepartmentFlag;
    }

    public boolean isShowIdentityFlag() {
        return this.showIdentityFlag;
    }

    /**
     * The accessor keeps the field's leading lowercase e, giving the name iseSignFaceAuth rather
     * than isESignFaceAuth. Callers must use this exact spelling.
     */
    public boolean iseSignFaceAuth() {
        return this.eSignFaceAuth;
    }

    public boolean iseSignTwoFactors() {
        return this.eSignTwoFactors;
    }

    /**
     * Stores the argument as given, null included. The same goes for every setter below, and none
     * of them checks or converts its value.
     */
    public void setActivateStatus(Boolean activateStatus) {
        this.activateStatus = activateStatus;
    }

    public void setAuthFailReason(String authFailReason) {
        this.authFailReason = authFailReason;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBankCardCount(String bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    /**
     * Takes any int. No range is enforced, and the value is returned unchanged by getCanPrescribe.
     */
    public void setCanPrescribe(int canPrescribe) {
        this.canPrescribe = canPrescribe;
    }

    public void setCanQuickConsult(Boolean canQuickConsult) {
        this.canQuickConsult = canQuickConsult;
    }

    public void setCanTraditionalPrescribe(int canTraditionalPrescribe) {
        this.canTraditionalPrescribe = canTraditionalPrescribe;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setConsultShowFlag(boolean consultShowFlag) {
        this.consultShowFlag = consultShowFlag;
    }

    /**
     * Storing null here is allowed. getDepartment then returns an empty string rather than null.
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setDoctorGroupType(int doctorGroupType) {
        this.doctorGroupType = doctorGroupType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public void setDrugPermissions(boolean drugPermissions) {
        this.drugPermissions = drugPermissions;
    }

    /**
     * A null stored here comes back as null, because getEducation has no empty-string
     * substitution.
     */
    public void setEducation(String education) {
        this.education = education;
    }

    public void setHaiNanRecordAgreement(int haiNanRecordAgreement) {
        this.haiNanRecordAgreement = haiNanRecordAgreement;
    }

    public void setHaiNanRecordStatus(int haiNanRecordStatus) {
        this.haiNanRecordStatus = haiNanRecordStatus;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHospitalId(Long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIdentityAuthResult(boolean identityAuthResult) {
        this.identityAuthResult = identityAuthResult;
    }

    /**
     * Setting this changes what both getImPrescribe and isImPrescribe return.
     */
    public void setImPrescribe(boolean imPrescribe) {
        this.imPrescribe = imPrescribe;
    }

    public void setInsuranceApplyStatus(Integer insuranceApplyStatus) {
        this.insuranceApplyStatus = insuranceApplyStatus;
    }

    public void setInsuranceConfirmed(Boolean insuranceConfirmed) {
        this.insuranceConfirmed = insuranceConfirmed;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMarkingDepartmentLevel1(String markingDepartmentLevel1) {
        this.markingDepartmentLevel1 = markingDepartmentLevel1;
    }

    public void setMarkingDepartmentLevel1Id(Long markingDepartmentLevel1Id) {
        this.markingDepartmentLevel1Id = markingDepartmentLevel1Id;
    }

    public void setMarkingDepartmentLevel2(String markingDepartmentLevel2) {
        this.markingDepartmentLevel2 = markingDepartmentLevel2;
    }

    public void setMarkingDepartmentLevel2Id(Long markingDepartmentLevel2Id) {
        this.markingDepartmentLevel2Id = markingDepartmentLevel2Id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenInsurance(boolean openInsurance) {
        this.openInsurance = openInsurance;
    }

    public void setOutsideDoctor(boolean outsideDoctor) {
        this.outsideDoctor = outsideDoctor;
    }

    /**
     * Accepts null, which replaces the starting 0. getPopupType then returns null.
     */
    public void setPopupType(Integer popupType) {
        this.popupType = popupType;
    }

    public void setPrescribeFailReason(String prescribeFailReason) {
        this.prescribeFailReason = prescribeFailReason;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public void setQuickConsult(Boolean quickConsult) {
        this.quickConsult = quickConsult;
    }

    public void setRecordAgreement(int recordAgreement) {
        this.recordAgreement = recordAgreement;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRecordedScores(int recordedScores) {
        this.recordedScores = recordedScores;
    }

    /**
     * A null resume is stored as null and read back as "".
     */
    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setRevisitShowFlag(boolean revisitShowFlag) {
        this.revisitShowFlag = revisitShowFlag;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShouldCheckIdentity(boolean shouldCheckIdentity) {
        this.shouldCheckIdentity = shouldCheckIdentity;
    }

    public void setShowAuthFlag(boolean showAuthFlag) {
        this.showAuthFlag = showAuthFlag;
    }

    public void setShowDepartmentFlag(boolean showDepartmentFlag) {
        this.showDepartmentFlag = showDepartmentFlag;
    }

    public void setShowIdentityFlag(boolean showIdentityFlag) {
        this.showIdentityFlag = showIdentityFlag;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accepts null. getTeachingTitle then returns null, since this Integer has no default.
     */
    public void setTeachingTitle(Integer teachingTitle) {
        this.teachingTitle = teachingTitle;
    }

    public void setTianJinRecordAgreement(int tianJinRecordAgreement) {
        this.tianJinRecordAgreement = tianJinRecordAgreement;
    }

    public void setTianJinRecordStatus(int tianJinRecordStatus) {
        this.tianJinRecordStatus = tianJinRecordStatus;
    }

    /**
     * Takes a Long that may be null. It is not linked to setJobTitle.
     */
    public void setTitle(Long title) {
        this.title = title;
    }

    /**
     * Writes eSignFaceAuth. Its reading pair is iseSignFaceAuth, named with the same leading
     * lowercase e.
     */
    public void seteSignFaceAuth(boolean eSignFaceAuth) {
        this.eSignFaceAuth = eSignFaceAuth;
    }

    /**
     * Writes eSignTwoFactors, which iseSignTwoFactors reads back. Its default is false when never
     * set.
     */
    public void seteSignTwoFactors(boolean eSignTwoFactors) {
        this.eSignTwoFactors = eSignTwoFactors;
    }
}
