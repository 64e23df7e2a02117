/*
 * Carries one patient's detail record for the doctor side: basic info, blood-sugar readings,
 * diabetes data, two report ids, an operation time and a nested Target of glucose bounds. It only
 * stores and returns values through getters and setters, with no checks or defaults beyond Java's
 * zero and null. PatientRecentSugarFragment reads the readings and the Target, and
 * PatientTableFragment reads the readings, once the record has been handed to them.
 */
package com.ixrelor.area_doctor.area_main.patient_detail;

import cn.daltevik.wentangdoctor.patient.bean.Cpx;
import com.welletix.model.BaseModel;
import com.welletix.model.Diabetes;
import com.ixrelor.area_doctor.model.Cinfo;
import com.ixrelor.area_patient.entity.SugarData;

import java.io.Serializable;
import java.util.List;

public class PatientInfoPOJO extends BaseModel {

    private Cinfo cinfo;//基本信息
    /**
     * Either fragment may receive null here. PatientRecentSugarFragment keeps only readings from
     * the last 14 days, and PatientTableFragment groups them by calendar month and year.
     */
    private List<SugarData> cbsl;//血糖数据列表
    private Cpx cpx;
    private Diabetes diabetes;
    private int rptId;
    /**
     * When null, PatientRecentSugarFragment skips the low, normal and high counts and leaves its
     * target labels unset.
     */
    private Target target;
    private int pendingRptId;
    private long operationTime;

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public Cinfo getCinfo() {
        return cinfo;
    }

    public void setCinfo(Cinfo cinfo) {
        this.cinfo = cinfo;
    }

    public List<SugarData> getCbsl() {
        return cbsl;
    }

    public void setCbsl(List<SugarData> cbsl) {
        this.cbsl = cbsl;
    }

    public Cpx getCpx() {
        return cpx;
    }

    public void setCpx(Cpx cpx) {
        this.cpx = cpx;
    }

    public Diabetes getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(Diabetes diabetes) {
        this.diabetes = diabetes;
    }

    public int getRptId() {
        return rptId;
    }

    public void setRptId(int rptId) {
        this.rptId = rptId;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public int getPendingRptId() {
        return pendingRptId;
    }

    public void setPendingRptId(int pendingRptId) {
        this.pendingRptId = pendingRptId;
    }

    /**
     * Bounds are in mmol/L, as the labels built from them show. PatientRecentSugarFragment uses
     * emptyFloor as the lower bound for every reading, emptyCeil as the upper bound for fasting
     * readings, and fullCeil for all others.
     */
    public static class Target implements Serializable {
        private int uid;// *("用户id")
        private float emptyFloor;// *("空腹目标下限")
        private float emptyCeil;// *("空腹目标上限")
        private float fullFloor;// *("餐后目标下限")
        private float fullCeil;// *("餐后目标上限")
        private float lowFloor;
        private float lowCeil;
        private int setTime;
        private int modifier;// *("修改者")

        public int getUid() {
            return uid;
        }

        /**
         * Fixed so that a serialized Target stays readable after the class is rebuilt, as long as
         * its fields keep compatible types.
         */
        private static final long serialVersionUID = 1L;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public float getEmptyFloor() {
            return emptyFloor;
        }

        public void setEmptyFloor(float emptyFloor) {
            this.emptyFloor = emptyFloor;
        }

        public float getEmptyCeil() {
            return emptyCeil;
        }

        public void setEmptyCeil(float emptyCeil) {
            this.emptyCeil = emptyCeil;
        }

        public float getFullFloor() {
            return fullFloor;
        }

        public void setFullFloor(float fullFloor) {
            this.fullFloor = fullFloor;
        }

        public float getFullCeil() {
            return fullCeil;
        }

        public void setFullCeil(float fullCeil) {
            this.fullCeil = fullCeil;
        }

        public float getLowFloor() {
            return lowFloor;
        }

        public void setLowFloor(float lowFloor) {
            this.lowFloor = lowFloor;
        }

        public float getLowCeil() {
            return lowCeil;
        }

        public void setLowCeil(float lowCeil) {
            this.lowCeil = lowCeil;
        }

        public int getSetTime() {
            return setTime;
        }

        public void setSetTime(int setTime) {
            this.setTime = setTime;
        }

        public int getModifier() {
            return modifier;
        }

        public void setModifier(int modifier) {
            this.modifier = modifier;
        }
    }
}
