/*
 * Serializable wrapper around a list of patient records. Each DataBean holds one patient's profile
 * fields with plain getters and setters, so no field is checked or derived from another; age, for
 * example, is stored apart from birthday. The *Str getters and toString turn gender, age, height
 * and weight into display text with unit suffixes. The getters put a single space in place of a
 * value that is zero or negative, while toString leaves such a value out.
 */
package com.welletix.im.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description: 患者信息基本数据<br/>
 */
public class PatientAskBaseInfo implements Serializable{

    /**
     * Stays null until setData is called; setData keeps the list it is given.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * Single space that getageStr, getheightStr and getweightStr return in place of a value
         * that is zero or negative.
         */
        private final static String EMPTYDEFALUT = " ";//空值默认填充

        private String diseasesDetailDesc;
        /**
         * getGenderStr and toString read 1 as 男. Every other value, including 0 from an unset
         * field, reads as 女.
         */
        private int gender;
        private String diseasesCode;
        private int patientId;
        private String presentIllness;

        private String pastHistory;
        private long docId;
        private long id;
        private int age;
        private String districtCode;
        private String photosUrl;
        /**
         * Kept as a float, so concatenation always prints a decimal part: 60 becomes "60.0".
         */
        private float weight;
        private String name;
        private String allergicHistory;
        private String diseasesName;
        private int height;

        /**
         * Stored as a raw long; nothing in this class converts it or compares it with age.
         */
        private long birthday;

        /**
         * Age 30 gives "30岁"; 0 or a negative value gives " ".
         */
        public String getageStr() {
            return age > 0 ? age + "岁" : EMPTYDEFALUT;

        }

        /**
         * 170 gives "170cm"; 0 gives " ".
         */
        public String getheightStr() {
            return height > 0 ? height + "cm" : EMPTYDEFALUT;
        }

        /**
         * 65.5f gives "65.5kg", and 65f gives "65.0kg" because the value is a float.
         */
        public String getweightStr() {
            return weight > 0 ? weight + "kg" : EMPTYDEFALUT;
        }

        private String districtFullPath;

        public long getBirthday() {
            return birthday;
        }

        public String getDistrictFullPath() {
            return districtFullPath;
        }

        public void setDistrictFullPath(String val) {
            districtFullPath = val;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getDiseasesDetailDesc() {
            return diseasesDetailDesc;
        }

        public void setDiseasesDetailDesc(String diseasesDetailDesc) {
            this.diseasesDetailDesc = diseasesDetailDesc;
        }

        public int getGender() {
            return gender;
        }

        /**
         * Same gender rule as toString: only 1 maps to 男.
         */
        public String getGenderStr() {
            String s = "";
            if (gender == 1)
                s += "男";
            else
                s += "女";

            return s;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getDiseasesCode() {
            return diseasesCode;
        }

        public void setDiseasesCode(String diseasesCode) {
            this.diseasesCode = diseasesCode;
        }

        public int getPatientId() {
            return patientId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public String getPresentIllness() {
            return presentIllness;
        }

        public void setPresentIllness(String presentIllness) {
            this.presentIllness = presentIllness;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public void setPastHistory(String pastHistory) {
            this.pastHistory = pastHistory;
        }

        public long getDocId() {
            return docId;
        }

        public void setDocId(long docId) {
            this.docId = docId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getPhotosUrl() {
            return photosUrl;
        }

        public void setPhotosUrl(String photosUrl) {
            this.photosUrl = photosUrl;
        }

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public void setAllergicHistory(String allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public String getDiseasesName() {
            return diseasesName;
        }

        public void setDiseasesName(String diseasesName) {
            this.diseasesName = diseasesName;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Joins the parts with two spaces and skips any measure that is zero or negative. For
         * example, gender 1, age 30, height 0 and weight 60.5 give "男  30岁  60.5kg".
         */
        @Override
        public String toString() {
            String s = "";
            if (gender == 1)
                s += "男";
            else
                s += "女";
            if (age > 0)
                s += "  " + age + "岁";
            if (height > 0)
                s += "  " + height + "cm";
            if (weight > 0)
                s += "  " + weight + "kg";

            return s;
        }
    }
}
