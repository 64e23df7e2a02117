/*
 * One patient of one doctor, stored as a LitePal row and also carried as an item of a fetched sync
 * page. Identity is patientId alone: the column is unique, and equals and hashCode use only it, so
 * two rows for the same patient under different doctors compare equal. Most String getters turn
 * null into "" so callers can concatenate or test length without null checks. getShowName,
 * getShowSex and getShowAge build the display text that the list adapter joins into one line.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class PatientAlphabetDbModel extends LitePalSupport implements Serializable {

    /**
     * Set to the current uid before each save during a sync; getMaxDprId filters on it so paging
     * is per doctor.
     */
    @Column
    public long   doctorId;

    @Column
    private long departmentId;
    /**
     * 昵称
     */
    @Column
    public String nickName;
    /**
     * 用户名
     */
    @Column
    private String userName;
    /**
     * 年龄
     */
    @Column
    public int    age;
    /**
     * 真实姓名
     */
    @Column
    public String name;
    /**
     * The table holds at most one row per patientId, which is why the sync deletes matching ids
     * before saving a page.
     */
    @Column(unique = true)
    public  long patientId;

    /**
     * 头像
     */
    @Column
    private String avatar;
    /**
     * 性别 1男 2女
     */
    @Column
    private int    sex;
    @Column
    public long   relationshipTime;
    @Column
    private String patientName;
    /**
     * 备注昵称
     */
    @Column
    public  String patientMarkName;

    /**
     * Paging cursor: each sync request starts from the largest value stored for the doctor.
     */
    @Column
    private long dprId;

    @Column
    public int relationStatus;

    /**
     * Group letter read by the adapter: its first char drives index jumps, and the whole string is
     * compared between neighbours to find section starts.
     */
    @Column
    private String alphaBet;
    @Column
    private String allAlphabet;
    @Column
    private String imgUrl;
    @Column
    private String diseaseName;

    public PatientAlphabetDbModel(long patientId){
        this.patientId = patientId;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result=false;
        if(obj!=null){
            if (this == obj) {
                result = true;
            } else {
                if(obj instanceof PatientAlphabetDbModel){
                    result=((PatientAlphabetDbModel)obj).patientId==this.patientId;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing the high and low halves, which keeps it
        // consistent with equals. patientId 5 hashes to 5, and 2^32 + 5 hashes to 1 ^ 5 = 4.
        return (int) (patientId ^ (patientId >>> 32));
    }

    public int getSex() {
        return sex;
    }

    public int getRelationStatus() {
        return this.relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public String getPatientName() {
        String str = patientName;
        if (patientName == null) {
            str = "";
        }
        return str;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getRelationshipTime() {
        return relationshipTime;
    }

    public void setRelationshipTime(long relationshipTime) {
        this.relationshipTime = relationshipTime;
    }

    public String getAllAlphabet() {
        return allAlphabet == null ? "" : allAlphabet;
    }

    public void setAllAlphabet(String allAlphabet) {
        this.allAlphabet = allAlphabet;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setDprId(long dprId) {
        this.dprId = dprId;
    }

    public long getDprId() {
        return dprId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * Codes 1 and 2 give male and female text padded with spaces so it sits between name and age;
     * any other value, such as 0, gives "".
     */
    public String getShowSex() {
        String result;
        if (sex == 1) {
            result = " 男 ";
        } else if (sex == 2) {
            result = " 女 ";
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Non-positive ages show nothing: 0 yields "" and 35 yields "35岁".
     */
    public String getShowAge() {
        return age > 0 ? age + "岁" : "";
    }

    public String getImgUrl() {
        return this.imgUrl == null ? "" : this.imgUrl;
    }


    public String getDiseaseName() { return diseaseName == null ? "" : diseaseName; }

    public void setDiseaseName(String diseaseName) { this.diseaseName = diseaseName; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getPatientMarkName() {
        return patientMarkName == null ? "" : patientMarkName;
    }

    public void setPatientMarkName(String patientMarkName) {
        this.patientMarkName = patientMarkName;
    }

    /**
     * Takes the first non-empty of remark name, real name and nickname, in that order, and returns
     * "" when all are empty. It reads the fields directly, since TextUtils.isEmpty treats null as
     * empty.
     */
    public String getShowName() {
        String name = "";
        if (!TextUtils.isEmpty(patientMarkName)) {
            name = patientMarkName;
        } else if (!TextUtils.isEmpty(this.name)) {
            name = this.name;
        } else if (!TextUtils.isEmpty(this.nickName)) {
            name = this.nickName;
        }
        return name;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAlphaBet() {
        return this.alphaBet == null ? "" : this.alphaBet;
    }

    public void setAlphaBet(String alphaBet) {
        this.alphaBet = alphaBet;
    }


}
