/*
 * Wraps a list of users for a patient list response. Each entry holds a user id, name, sex, age,
 * diabetes name and avatar path. The getters return raw fields without defaults, so strings and
 * the list may be null.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.util.List;

public class PatientBean extends BaseModel {

    /**
     * Null until set, so callers must check it before looping.
     */
    private java.util.List<UsersBean> users;

    public java.util.List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(java.util.List<UsersBean> users) {
        this.users = users;
    }

    /**
     * One row of the list. Its id is a primitive long that defaults to 0, while sex and age are
     * boxed.
     */
    public static class UsersBean {
        /**
         * userId :
         * userName :
         * sex :
         * age :
         * diabetesName :
         * avatarPath :
         */

        private long userId;

        public long getUserId() {
            return userId;
        }

        private String userName;

        public String getUserName() {
            return userName;
        }

        /**
         * Boxed so an absent sex stays null instead of 0. Unboxing a null into an int throws
         * NullPointerException, so compare before unboxing.
         */
        private Integer sex;

        public Integer getSex() {
            return sex;
        }

        /**
         * Same boxed rule as sex: null means no age was sent, and auto-unboxing it fails.
         */
        private Integer age;

        public Integer getAge() {
            return age;
        }

        private String diabetesName;

        public String getDiabetesName() {
            return diabetesName;
        }

        private String avatarPath;

        public String getAvatarPath() {
            return avatarPath;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public void setDiabetesName(String diabetesName) {
            this.diabetesName = diabetesName;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }
    }
}
