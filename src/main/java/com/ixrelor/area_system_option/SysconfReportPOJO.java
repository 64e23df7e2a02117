/*
 * A Jackson-mapped holder for the system configuration report. It carries seven lists of diabetes
 * reference data, and each has a plain getter and setter with no checks, so any list may be null
 * when its key was absent. SystemOptionManager casts the bean built from stored JSON to this type
 * and reads the lists through it.
 */
package com.ixrelor.area_system_option;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.ixrelor.area_doctor.area_outPatient.GlucoseMon;
import com.welletix.model.Diabetes;
import com.ixrelor.base.BasePOJO;

import java.util.List;

/**
 * Registers the logical type name that Jackson uses when it resolves the concrete subtype of the
 * base class from JSON.
 */
@JsonTypeName("sysconf-report")
public class SysconfReportPOJO extends BasePOJO{

    /**
     * Kept fixed so serialized instances stay compatible; changing it makes previously serialized
     * data unreadable.
     */
    private static final long serialVersionUID = 1232170171577480691L;
    private List<Diabetes.GlucoseCtl> glucoseCtl;// 血糖控制目标
    private List<Diabetes.Complication> complication;// 糖尿病并发症
    private List<GlucoseMon> glucoseMon;// 血糖监测
    private List<Diabetes.Drug> drug;// 药剂
    private List<Diabetes.Exercise> exercise;// 运动
    private List<Diabetes.Diet> diet;//饮食
    /**
     * The underscore name carries into getSports_rate and setSports_rate, so the bean property is
     * sports_rate; renaming either one changes the JSON key it binds to.
     */
    private List<Diabetes.SportsRate> sports_rate;// 运动频率

    public List<Diabetes.GlucoseCtl> getGlucoseCtl() {
        return glucoseCtl;
    }

    public void setGlucoseCtl(List<Diabetes.GlucoseCtl> glucoseCtl) {
        this.glucoseCtl = glucoseCtl;
    }

    public List<Diabetes.Complication> getComplication() {
        return complication;
    }

    public void setComplication(List<Diabetes.Complication> complication) {
        this.complication = complication;
    }

    public List<GlucoseMon> getGlucoseMon() {
        return glucoseMon;
    }

    public void setGlucoseMon(List<GlucoseMon> glucoseMon) {
        this.glucoseMon = glucoseMon;
    }

    public List<Diabetes.Drug> getDrug() {
        return drug;
    }

    public void setDrug(List<Diabetes.Drug> drug) {
        this.drug = drug;
    }

    public List<Diabetes.Exercise> getExercise() {
        return exercise;
    }

    public void setExercise(List<Diabetes.Exercise> exercise) {
        this.exercise = exercise;
    }

    public List<Diabetes.Diet> getDiet() {
        return diet;
    }

    public void setDiet(List<Diabetes.Diet> diet) {
        this.diet = diet;
    }

    public List<Diabetes.SportsRate> getSports_rate() {
        return sports_rate;
    }

    public void setSports_rate(List<Diabetes.SportsRate> sports_rate) {
        this.sports_rate = sports_rate;
    }
}
