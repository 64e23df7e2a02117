/*
 * Holds one related patient's profile and relation fields. Each getter for a String field turns
 * null into an empty string, and three display helpers build the name, sex and age text for the
 * patient. Those helpers read the raw fields rather than the getters, and each returns an empty
 * string when it has nothing to show.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 关系病人 bean
 */
public class PatientRelationBean implements Serializable{

    private int age;
    private long id;
    private String name;
    private int sex;
    private String userName;
    private int birthday;
    private String imgUrl;
    private String mobile;
    private String nickName;
    private String patientMarkName;
    private int relationStatus;
    private long relationshipTime;
    private boolean visible;
    private String editable;

    public int getAge() {
        return age;
    }

    public int getBirthday() {
        return birthday;
    }

    /**
     * A null field comes back as "", as with the other String getters here, so callers can
     * concatenate or compare without a null check.
     */
    public String getEditable() {
        return editable==null? "" :editable;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl==null?"":imgUrl;
    }

    public String getMobile() {
        return mobile==null?"":mobile;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getNickName() {
        return nickName==null?"":nickName;
    }

    public String getPatientMarkName() {
        return patientMarkName==null?"":patientMarkName;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public long getRelationshipTime() {
        return relationshipTime;
    }

    public int getSex() {
        return sex;
    }
    /**
     * 获取要显示的病人年龄
     */
    public String getShowAge() {
        // Only a positive age is shown, with a leading space and the 岁 suffix: age 35 gives "
        // 35岁", while 0 (the unset default) or a negative value gives "".
        if (age > 0) {
            return " "+age+"岁";
        }
        return "";
    }
    /**
     * 获取要显示的病人名字
     */
    public String getShowName() {
        // Picks the first non-empty of patientMarkName, name and nickName; TextUtils.isEmpty
        // treats null and "" alike, so a mark name of "" with name "A" returns "A".
        if (!TextUtils.isEmpty(patientMarkName)) {
            return patientMarkName;
        }else if (!TextUtils.isEmpty(name)){
            return name;
        }else if (!TextUtils.isEmpty(nickName)){
            return nickName;
        }else {

            return "";
        }
    }
    /**
     * 获取要显示的病人性别
     */
    public String getShowSex() {
        // Codes 1 and 2 map to 男 and 女 with a leading space; any other value, including the unset
        // 0, shows nothing.
        if(sex == 1){
            return " 男";
        }else if(sex == 2){
            return " 女";
        }
        return "";

    }
    public String getUserName() {
        return userName==null? "" :userName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPatientMarkName(String patientMarkName) {
        this.patientMarkName = patientMarkName;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setRelationshipTime(long relationshipTime) {
        this.relationshipTime = relationshipTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
