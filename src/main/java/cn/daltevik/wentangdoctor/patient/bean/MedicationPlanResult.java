/*
 * Carries the response for a patient's medication plan as one list of plan entries, each a flat
 * holder of medicine identity, specification text, four dose amounts, an order value and a total
 * amount. The outer class adds only that list on top of BaseModel. The getters hand back fields
 * exactly as stored, with no null defaults. So unlike some sibling beans, a caller can get a null
 * list or null strings and must check before use.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.util.List;

/**
 * 患者添加用药计划 出参
 */

public class MedicationPlanResult extends BaseModel {

    /**
     * Stays null until setMedicationPlan is called or a parser fills it, so iterate only after a
     * null check.
     */
    private List<MedicationPlanEntity> medicationPlan;
    /**
     * medicationPlan : [{"planId":6008,"status":0,"id":463618546085376,"medicineId":262697,"chemicalName":"格列美脲及二甲双胍","norm":"2MG*12S|0.5GG*144S","name":"格华止","unit":"片","suAmount":0,"bfAmount":1,"slAmount":0,"luAmount":0.5,"rate":1,"amount":30}]
     */


    public List<MedicationPlanEntity> getMedicationPlan() {
        return medicationPlan;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getMedicationPlan.
     */
    public void setMedicationPlan(List<MedicationPlanEntity> medicationPlan) {
        this.medicationPlan = medicationPlan;
    }

    /**
     * One entry in the plan. Numeric fields are primitives, so an absent value reads as 0 and
     * cannot be told apart from a real zero. String fields have no empty-string default and may be
     * null.
     */
    public static class MedicationPlanEntity {
        private long planId;
        private int status;
        private long id;//自动生成id和后台交互的id
        private long medicineId;
        private String chemicalName;
        /**
         * Free-form specification text; the sample in the class comment shows several
         * specifications in one string joined by '|'. Nothing here splits it.
         */
        private String norm;
        private String name;
        private String unit;
        /**
         * The four dose amounts are doubles so fractional doses survive; the sample has luAmount
         * 0.5 next to bfAmount 1.
         */
        private double suAmount;
        private double bfAmount;
        private double slAmount;
        private double luAmount;
        private int rate; //	药品执行次序
        /**
         * Also a double, so a total such as 30 is read back as 30.0 and needs formatting before
         * display as a whole number.
         */
        private double amount;

        public double getAmount() {
            return amount;
        }

        public double getBfAmount() {
            return bfAmount;
        }

        public String getChemicalName() {
            return chemicalName;
        }

        public long getId() {
            return id;
        }

        public double getLuAmount() {
            return luAmount;
        }

        public long getMedicineId() {
            return medicineId;
        }

        public String getName() {
            return name;
        }

        public String getNorm() {
            return norm;
        }

        public long getPlanId() {
            return planId;
        }

        public int getRate() {
            return rate;
        }

        public double getSlAmount() {
            return slAmount;
        }

        public int getStatus() {
            return status;
        }

        public double getSuAmount() {
            return suAmount;
        }

        public String getUnit() {
            return unit;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setBfAmount(double bfAmount) {
            this.bfAmount = bfAmount;
        }

        public void setChemicalName(String chemicalName) {
            this.chemicalName = chemicalName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLuAmount(double luAmount) {
            this.luAmount = luAmount;
        }

        public void setMedicineId(long medicineId) {
            this.medicineId = medicineId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNorm(String norm) {
            this.norm = norm;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setSlAmount(double slAmount) {
            this.slAmount = slAmount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSuAmount(double suAmount) {
            this.suAmount = suAmount;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }



}
