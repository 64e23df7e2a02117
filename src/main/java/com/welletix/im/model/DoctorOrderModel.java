/*
 * Data model of a doctor's order, holding patient details, doctor and auditor identity, order time
 * and type, and a list of DetailModelListBean lines, each describing one drug with quantity,
 * dosage and usage fields. The nested ThreeIllnessHistory is not stored; it is built on demand
 * from the PatientAskBaseInfo.DataBean in userBaseInfoModel. getDoctorDeptName turns null into an
 * empty string, and toString prints the fields in one line.
 */
package com.welletix.im.model;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Numeric fields default to 0 and object fields to null until a setter or a deserializer fills
 * them.
 */
public class DoctorOrderModel extends BaseModel {

    /**
     * Holds patient base info whose past, present and allergic history feed
     * getThreeIllnessHistory; when it is null, that method returns null.
     */
    private PatientAskBaseInfo.DataBean userBaseInfoModel;
    /**
     * This id is kept beside the embedded info object, and nothing here checks that the two match.
     */
    private long userBaseInfoId;
    private long id;
    private long patientId;
    private String illness;
    private String doctorName;
    private long doctorId;
    /**
     * Auditor id and auditor name are stored separately, and no code here ties one to the other.
     */
    private long auditorId;
    private String auditorName;
    /**
     * Stored and printed as a raw long; this class does no conversion.
     */
    private long orderTime;
    /**
     * Order type is a free String, and no value is checked here.
     */
    private String type;
    /**
     * Height is an int while weight is a float, so a fractional height cannot be stored here.
     */
    private int height;
    private float weight;
    private String doctorDeptName;
    private String name;
    /**
     * Gender is a plain int code, and no mapping to text exists in this class.
     */
    private int gender;
    private int age;
    private String dept;
    /**
     * Drug lines of the order; this is null when never set, and toString then prints null.
     */
    private List<DetailModelListBean> detailModelList;

    public int getAge() {
        return age;
    }

    public long getAuditorId() {
        return auditorId;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public String getDept() {
        return dept;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this model.
     */
    public List<DetailModelListBean> getDetailModelList() {
        return detailModelList;
    }

    public String getDoctorDeptName() {
        // Null is mapped to an empty string so callers can display or concatenate the department
        // without a null check; the other String getters return null as it is.
        return doctorDeptName==null?"":doctorDeptName;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getIllness() {
        return illness;
    }

    public String getName() {
        return name;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getPatientId() {
        return patientId;
    }

    /**
     * Builds a new ThreeIllnessHistory on every call from the three history strings of
     * userBaseInfoModel, passed in the constructor's past, present, allergic order. Setters on the
     * returned object change only that object, not userBaseInfoModel.
     */
    public ThreeIllnessHistory getThreeIllnessHistory() {
        if (userBaseInfoModel != null) {
            return new ThreeIllnessHistory(
                    userBaseInfoModel.getPastHistory(),
                    userBaseInfoModel.getPresentIllness(),
                    userBaseInfoModel.getAllergicHistory());
        } else {
            // Without base info there is no history, so callers must handle null.
            return null;
        }
    }

    public String getType() {
        return type;
    }

    public long getUserBaseInfoId() {
        return userBaseInfoId;
    }

    public PatientAskBaseInfo.DataBean getUserBaseInfoModel() {
        return userBaseInfoModel;
    }

    public float getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAuditorId(long auditorId) {
        this.auditorId = auditorId;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setDetailModelList(List<DetailModelListBean> detailModelList) {
        this.detailModelList = detailModelList;
    }

    public void setDoctorDeptName(String doctorDeptName) {
        this.doctorDeptName = doctorDeptName;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserBaseInfoId(long userBaseInfoId) {
        this.userBaseInfoId = userBaseInfoId;
    }

    public void setUserBaseInfoModel(PatientAskBaseInfo.DataBean userBaseInfoModel) {
        this.userBaseInfoModel = userBaseInfoModel;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the output can be long; every field
        // except doctorDeptName appears.
        return "DoctorOrderModel{" +
                "userBaseInfoId=" + userBaseInfoId +
                ", id=" + id +
                ", patientId=" + patientId +
                ", illness='" + illness + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", doctorId=" + doctorId +
                ", auditorId=" + auditorId +
                ", auditorName='" + auditorName + '\'' +
                ", orderTime=" + orderTime +
                ", type='" + type + '\'' +
                ", userBaseInfoModel=" + userBaseInfoModel +
                ", height=" + height +
                ", weight=" + weight +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", dept='" + dept + '\'' +
                ", detailModelList=" + detailModelList +
                '}';
    }

    /**
     * Value object for past history, present illness and allergic history, created by
     * getThreeIllnessHistory. Any of the three may be null if the source info had none.
     */
    public static class ThreeIllnessHistory implements Serializable {
        private String pastHistory;
        private String presentIllness;
        private String allergicHistory;

        /**
         * The three arguments are positional Strings, so swapping two of them still compiles; keep
         * the past, present, allergic order.
         */
        public ThreeIllnessHistory(String pastHistory, String presentIllness, String allergicHistory) {
            this.pastHistory = pastHistory;
            this.presentIllness = presentIllness;
            this.allergicHistory = allergicHistory;
        }

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public String getPresentIllness() {
            return presentIllness;
        }

        public void setAllergicHistory(String allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public void setPastHistory(String pastHistory) {
            this.pastHistory = pastHistory;
        }

        public void setPresentIllness(String presentIllness) {
            this.presentIllness = presentIllness;
        }

        @Override
        public String toString() {
            // Prints the three histories in the same order the constructor takes them.
            return "ThreeIllnessHistory{" +
                    "pastHistory='" + pastHistory + '\'' +
                    ", presentIllness='" + presentIllness + '\'' +
                    ", allergicHistory='" + allergicHistory + '\'' +
                    '}';
        }
    }

    /**
     * One drug line of the order, holding sku and names, spec, count and unit, per-dose amount and
     * unit, dose, usage frequency as both code and name, usage, remark, drug form and a grant
     * number.
     */
    public static class DetailModelListBean implements Serializable {
        private long skuId;
        private String name;
        private String chemicalName;
        private String spec;
        /**
         * num and dose are ints that read 0 when absent, while perNum and perAmount are Strings
         * that stay null when absent.
         */
        private int num;
        private String unit;
        private String perAmount;
        private String usageFrequencyName;
        private String usage;
        private String remark;
        private String perNum;
        private String perUnit;
        private int dose;
        /**
         * The frequency is kept twice, as this code and as usageFrequencyName, and nothing here
         * keeps the two in step.
         */
        private String usageFrequencyCode;
        private String drugForm;
        private String drugGrantNo;

        public String getChemicalName() {
            return chemicalName;
        }

        public int getDose() {
            return dose;
        }

        public String getDrugForm() {
            return drugForm;
        }

        public String getDrugGrantNo() {
            return drugGrantNo;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getPerAmount() {
            return perAmount;
        }

        public String getPerNum() {
            return perNum;
        }

        public String getPerUnit() {
            return perUnit;
        }

        public String getRemark() {
            return remark;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getSpec() {
            return spec;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsage() {
            return usage;
        }

        public String getUsageFrequencyCode() {
            return usageFrequencyCode;
        }

        public String getUsageFrequencyName() {
            return usageFrequencyName;
        }

        public void setChemicalName(String chemicalName) {
            this.chemicalName = chemicalName;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public void setDrugForm(String drugForm) {
            this.drugForm = drugForm;
        }

        public void setDrugGrantNo(String drugGrantNo) {
            this.drugGrantNo = drugGrantNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPerAmount(String perAmount) {
            this.perAmount = perAmount;
        }

        public void setPerNum(String perNum) {
            this.perNum = perNum;
        }

        public void setPerUnit(String perUnit) {
            this.perUnit = perUnit;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public void setUsageFrequencyCode(String usageFrequencyCode) {
            this.usageFrequencyCode = usageFrequencyCode;
        }

        public void setUsageFrequencyName(String usageFrequencyName) {
            this.usageFrequencyName = usageFrequencyName;
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order.
            return "DetailModelListBean{" +
                    "skuId=" + skuId +
                    ", name='" + name + '\'' +
                    ", chemicalName='" + chemicalName + '\'' +
                    ", spec='" + spec + '\'' +
                    ", num=" + num +
                    ", unit='" + unit + '\'' +
                    ", perAmount='" + perAmount + '\'' +
                    ", usageFrequencyName='" + usageFrequencyName + '\'' +
                    ", usage='" + usage + '\'' +
                    ", remark='" + remark + '\'' +
                    ", perNum='" + perNum + '\'' +
                    ", perUnit='" + perUnit + '\'' +
                    ", dose=" + dose +
                    ", usageFrequencyCode='" + usageFrequencyCode + '\'' +
                    ", drugForm='" + drugForm + '\'' +
                    ", drugGrantNo='" + drugGrantNo + '\'' +
                    '}';
        }
    }
}
