/*
 * Serializable holder for one disease record of a user: ids, a type code with its name, the
 * disease name and the confirmation time. It nests three parts: a list of medical items (name,
 * count, field name), the first confirmed case as ImageSliderBaseData entries, and base body
 * measures. All members are plain fields with getters and setters, so nothing is checked or
 * derived here.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing members makes earlier serialized instances unreadable.
 */
public class CommonDiseaseResult implements Serializable {


    private int userId;
    private int type;
    private String diseaseName;
    private long confirmedTime;
    private int userDiseaseId;
    private String typeName;
    private List<MedicalItemVOListBean> medicalItemVOList;
    /**
     * Kept as ImageSliderBaseData, so each entry's getTitle returns its gmtCreate date once that
     * is set, instead of its stored title.
     */
    private List<ImageSliderBaseData> firstConfirmedCase;
    private BaseUserInfoBean baseUserInfo;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public long getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(long confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public int getUserDiseaseId() {
        return userDiseaseId;
    }

    public void setUserDiseaseId(int userDiseaseId) {
        this.userDiseaseId = userDiseaseId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }


    public List<MedicalItemVOListBean> getMedicalItemVOList() {
        return medicalItemVOList;
    }

    public void setMedicalItemVOList(List<MedicalItemVOListBean> medicalItemVOList) {
        this.medicalItemVOList = medicalItemVOList;
    }

    public List<ImageSliderBaseData> getFirstConfirmedCase() {
        return firstConfirmedCase;
    }

    public void setFirstConfirmedCase(List<ImageSliderBaseData> firstConfirmedCase) {
        this.firstConfirmedCase = firstConfirmedCase;
    }

    public BaseUserInfoBean getBaseUserInfo() {
        return baseUserInfo;
    }

    public void setBaseUserInfo(BaseUserInfoBean baseUserInfo) {
        this.baseUserInfo = baseUserInfo;
    }

    /**
     * Static nested, so it is built without an outer instance. It is Serializable so a non-empty
     * list of it can go through Java serialization inside the outer object; a non-serializable
     * element would throw NotSerializableException.
     */
    public static class MedicalItemVOListBean implements Serializable {

        private String name;
        /**
         * Primitive int, so an item never given a count reads 0.
         */
        private int count;
        private String fieldName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    /**
     * One case entry with an id, an image url, a creation timestamp and a field name.
     */
    public static class FirstConfirmedCaseBean {

        private int id;
        private String url;
        private long gmtCreate;
        private String fieldName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    /**
     * Body measures: height and weight are numbers, while blood pressure and blood fat are kept as
     * strings and not parsed here.
     */
    public static class BaseUserInfoBean implements Serializable {

        /**
         * These doubles stay 0.0 until set, so a zero cannot be told apart from a value that was
         * never supplied.
         */
        private double height;
        private double weight;
        private String bloodPressure;
        private String bloodFat;

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public String getBloodPressure() {
            return bloodPressure;
        }

        public void setBloodPressure(String bloodPressure) {
            this.bloodPressure = bloodPressure;
        }

        public String getBloodFat() {
            return bloodFat;
        }

        public void setBloodFat(String bloodFat) {
            this.bloodFat = bloodFat;
        }
    }
}
