/*
 * Holds one patient entry with identity, profile, lab and disease fields, plus a nested
 * AutoDiseaseEntity for a disease record. Almost all members are plain accessors; only four String
 * getters replace null with an empty string. getShowName builds a display name from three name
 * fields in a fixed order. The patientFlag field is described as taking one of the two string
 * constants declared at the top.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.text.TextUtils;

import com.welletix.model.BaseModel;

import java.io.Serializable;

public class PatientResult extends BaseModel {

    /**
     * Flag values listed in the patientFlag field comment; as plain strings they are compared with
     * equals, not ==.
     */
    public static final String THYROPATHY = "thyropathy";
    public static final String DIABETES = "diabetes";

    /**
     * Selection state stored on the entry itself and read back by isSelect; nothing here changes
     * it except the setter.
     */
    private boolean select;
    private long id;
    private String name;
    private String nickName;
    /**
     * Boxed Integer, unlike the int sex, so an absent age stays null; unboxing it into an int
     * while null throws NullPointerException.
     */
    private Integer age;
    private int sex;
    /**
     * Kept separately from id; the two long values have independent accessors and default to 0
     * when unset.
     */
    private long patientId;
    private String source;

    /**
     * hbA1c and hbaValue are two separate strings with their own accessors; setting one does not
     * change the other.
     */
    private String hbA1c;

    private String period;
    private String diabetesType;
    private String hbaValue;
    private String bloodItem;
    private String bloodTestResult;
    private String avatar;

    /**
     * The accessors for autoDiseaseName sit above its field declaration, which Java allows; the
     * getter returns null when unset.
     */
    public String getAutoDiseaseName() {
        return autoDiseaseName;
    }

    public void setAutoDiseaseName(String autoDiseaseName) {
        this.autoDiseaseName = autoDiseaseName;
    }

    private String autoDiseaseName;

    private String tip;
    /**
     * Boxed Long, so recordId can be null, while pendingRptId below is a primitive int that
     * defaults to 0.
     */
    private Long recordId;
    private int pendingRptId;
    private String mobile;
    private long birthday;
    private String userName;
    /**
     * 是否已关联
     */
    private boolean binded;
    private boolean visible;

    /**
     * 患者标识
     *  <p> diabetes=糖尿病 </p>
     *  <p> thyropathy=甲状腺疾病 </p>
     */
    private String patientFlag;

    /**
     * 是否允许编辑
     */
    private boolean editable;

    /**
     * 服务id，默认为0
     */
    private long serviceId = 0;

    /**
     * Returned as stored, null included, like avatar; the two are separate fields with separate
     * accessors.
     */
    private String imgUrl;
    private AutoDiseaseEntity autoDisease;

    /**
     * Serializable record of one disease entry attached through autoDisease; its getters return
     * values as stored, so diseaseName and the other String fields may be null.
     */
    public static class AutoDiseaseEntity implements Serializable {

        private int auto;
        private long confirmedTime;
        private int diseaseId;
        private String diseaseName;
        private String diseaseRemark;
        private long id;
        /**
         * Typed as Object, so the memo value keeps whatever type it was filled with, and callers
         * must check or cast it themselves.
         */
        private Object memo;
        private int status;
        private int type;
        private String typeName;
        private long userId;

        public int getAuto() {
            return auto;
        }

        public long getConfirmedTime() {
            return confirmedTime;
        }

        public int getDiseaseId() {
            return diseaseId;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getDiseaseRemark() {
            return diseaseRemark;
        }

        public long getId() {
            return id;
        }

        public Object getMemo() {
            return memo;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public long getUserId() {
            return userId;
        }

        public void setAuto(int auto) {
            this.auto = auto;
        }

        public void setConfirmedTime(long confirmedTime) {
            this.confirmedTime = confirmedTime;
        }

        public void setDiseaseId(int diseaseId) {
            this.diseaseId = diseaseId;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setDiseaseRemark(String diseaseRemark) {
            this.diseaseRemark = diseaseRemark;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One of only four null-safe getters in this class, along with the getters for
     * bloodTestResult, diabetesType and patientMarkName; the other String getters can return null.
     */
    public String getBloodItem() {
        return bloodItem == null ? "" : bloodItem;
    }

    public void setBloodItem(String bloodItem) {
        this.bloodItem = bloodItem;
    }

    public String getBloodTestResult() {
        return bloodTestResult == null ? "" : bloodTestResult;
    }

    public void setBloodTestResult(String bloodTestResult) {
        this.bloodTestResult = bloodTestResult;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getPendingRptId() {
        return pendingRptId;
    }

    public void setPendingRptId(int pendingRptId) {
        this.pendingRptId = pendingRptId;
    }

    public Long getRecordId() {
        return recordId;
    }

    /**
     * Accepts null, which getRecordId then returns unchanged.
     */
    public void setRecordId(Long recordId) {

        this.recordId = recordId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getDiabetesType() {
        return diabetesType == null ? "" : diabetesType;
    }

    public void setDiabetesType(String diabetesType) {
        this.diabetesType = diabetesType;
    }

    public String getHbaValue() {
        return hbaValue;
    }

    public void setHbaValue(String hbaValue) {
        this.hbaValue = hbaValue;
    }

    public String getHbA1c() {
        return hbA1c;
    }

    public void setHbA1c(String hbA1c) {
        this.hbA1c = hbA1c;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns null when no disease record was set, so callers check it before reading its fields.
     */
    public AutoDiseaseEntity getAutoDisease() {
        return autoDisease;
    }

    public void setAutoDisease(AutoDiseaseEntity autoDisease) {
        this.autoDisease = autoDisease;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    public String getPatientMarkName() {
        return patientMarkName == null ? "" : patientMarkName;
    }

    public void setPatientMarkName(String patientMarkName) {
        this.patientMarkName = patientMarkName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPatientFlag() {
        return patientFlag;
    }

    public void setPatientFlag(String patientFlag) {
        this.patientFlag = patientFlag;
    }

    public String getPatientDesc() {
        return patientDesc;
    }

    public void setPatientDesc(String patientDesc) {
        this.patientDesc = patientDesc;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Falls back from name to nickName to userName, skipping null or "" values, and ignores
     * patientMarkName; with name null, nickName "" and userName "u1" it returns "u1".
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }else if (!TextUtils.isEmpty(nickName)){
            return nickName;
        }else if (!TextUtils.isEmpty(userName)){
            return userName;
        }
        return  "";
    }

    /**
     * Declared after the methods that use them; getPatientMarkName maps a null mark name to "",
     * while getPatientDesc returns patientDesc as stored.
     */
    private String patientMarkName;
    private String patientDesc;

}
