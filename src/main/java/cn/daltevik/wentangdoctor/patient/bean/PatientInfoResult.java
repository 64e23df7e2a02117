/*
 * Models one patient row from a patient query, as a Serializable object. It holds identity,
 * demographics, the doctor relationship, follow-up group data and display helpers. Identity is
 * patientId alone: equals and hashCode ignore every other field, which lets lists and sets match
 * rows for the same patient. The getShow* methods turn raw codes into display text with fallbacks.
 * Some getters return "" for null and others return the raw value, so check each one before use.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 患者信息查询 出参
 */

public class PatientInfoResult implements Serializable {
    /**
     * Used alone by equals and hashCode. A value of 0 counts as no id.
     */
    private long patientId;//就诊人id
    private String name;
    private int sex;//1,男 2,女
    private Integer gender;//0,保密 1,男 2,女
    private String imgUrl;
    private Integer age;
    private String avatar;

    private String firstLetter;

    private String patientMarkName;//医生备注名
    private long relationTm;
    private int relationStatus;//1,是 0,否
    private String departmentName;
    private String diabetesName;
    /**
     * Set to 0 explicitly, which matches the default a long field would get anyway.
     */
    private long serviceId=0;

    public long getRelationTm() {
        return relationTm;
    }

    private String patientFlag; //Integer 1,新用户 ;2 续费用户 ;3.流失用户 ;4 过期用户
    private String groupName;//回访分组名称
    private long groupId;//回访分组id
    private long relationshipTime;//建立关系时间

    private String userName;

    private String nickName;

    @Override
    public boolean equals(Object obj) {
        // True only when the other object is a PatientInfoResult with a nonzero patientId equal to
        // this one. Two rows with id 5 are equal even if their names differ. An instance with id 0
        // is not equal even to itself, so contains or remove on a collection will not find it.
        return obj instanceof PatientInfoResult ? ((PatientInfoResult) obj).getPatientId()!=0&&(this.getPatientId()==((PatientInfoResult) obj).getPatientId()) :  false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For example, id 1
        // gives 1, and 4294967296 (1 shifted left 32) also gives 1. Equal objects share an id and
        // so share a hash.
        return (int) (patientId ^ (patientId >>> 32));
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    private String testResult;

    public Integer getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDiabetesName() {
        return diabetesName;
    }

    private String diseaseName;

    public String getDiseaseName() {
        return diseaseName == null ? "" : diseaseName;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public Integer getGender() {
        return gender;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public String getName() {
        // Returns the raw field, which may be null, unlike getNickName or getPatientMarkName,
        // which fall back to "".
        return name;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getPatientFlag() {
        return patientFlag;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientMarkName() {
        return patientMarkName == null ? "" : patientMarkName;
    }

    public long getRelationshipTime() {
        return relationshipTime;
    }

    public int getSex() {
        return sex;
    }

    public String getShowGender() {
        // Maps gender 1 to " 男 " and 2 to " 女 ", with surrounding spaces. A null gender or any
        // other code, including 0, gives "".
        return gender!=null?  ( gender==1? " 男 ":( gender==2 ? " 女 " : "") ):"";
    }

    public String getShowName() {
        // Picks the first non-empty value among patientMarkName, name and nickName, else "".
        // TextUtils.isEmpty treats null and "" alike. For example, an empty mark name, a null name
        // and nickName "k" give "k". userName is never consulted.
        return !TextUtils.isEmpty(patientMarkName) ? patientMarkName
                : (!TextUtils.isEmpty(name) ? name
                : (!TextUtils.isEmpty(nickName) ? nickName : ""));
    }

    /**
     * 性别： 1,男 2,女
     */
    public String getShowSex() {
        // Reads the primitive sex field rather than gender. An unset sex is 0 and gives "", while
        // 1 and 2 give padded labels.
        return sex ==1 ?" 男 " :( sex==2 ? " 女 " : "") ;
    }

    public String getShowAge() {
        // Returns "" when age is null or not positive. An age of 35 yields "35岁".
        return age!=null&&age>0? age+"岁": "";
    }

    public String getTestResult() {
        return testResult;
    }

    public String getUserName() {

        return userName == null ? "" : userName;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDiabetesName(String diabetesName) {
        this.diabetesName = diabetesName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    /**
     * Boxed, so a missing doctor id stays null. The field is declared next to its setter, not with
     * the other fields.
     */
    private Integer doctorId;

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    private String doctorName;

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPatientFlag(String patientFlag) {
        this.patientFlag = patientFlag;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientMarkName(String patientMarkName) {
        this.patientMarkName = patientMarkName;
    }

    public void setRelationshipTime(long relationshipTime) {
        this.relationshipTime = relationshipTime;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setRelationTm(long relationTm) {
        this.relationTm = relationTm;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 unless setServiceId was called or a parser filled the field.
     */
    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
