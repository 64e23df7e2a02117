/*
 * Patient record that LitePal stores locally and Gson maps, one row per patient and doctor pair.
 * Before each save or update, fiterCheck rebuilds the unique check column from the two ids, so
 * both ids should be set first. Fields marked @Column(ignore = true) live only in memory and JSON,
 * never in the table. getTestResult and getshowName derive display text from the fields without
 * changing them.
 */
package com.albebex.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class PatientDBModel extends DataSupport implements Serializable {
    @Expose(serialize = false, deserialize = false)
    private int id;
    /**
     * Key built by fiterCheck as the patientId text followed by the doctorId text; the unique
     * constraint keeps one row per pair.
     */
    @Column(unique = true)
    @Expose(serialize = false, deserialize = false)
    private String check;

    //医生id
    @Expose(serialize = false, deserialize = false)
    @Column(nullable = false)
    private Long doctorId;
    //患者id
    @Column(nullable = false)
    private Long patientId;
    //患者姓名
    @Column(nullable = true)
    private String patientName;
    @Column(nullable = true)
    private String patientMarkName;
    @Column(nullable = true)
    private String patientNickName;
    @Column(nullable = true)
    private String avatar;
    //性别
    @Column(nullable = true)
    private String gender;
    //年龄
    @Column(nullable = true)
    private Integer age;
    //科室名
    @Column(nullable = true)
    private String departmentName;
    @Column(nullable = true)
    private String diabetesName;
    //手机号码
    private String patientMobile;
    //分组id
    @Column
    private Integer groupId;
    private String doctorName;
    //上周血糖
    @Column(ignore = true)
    @Expose
    private String weekBSResult;
    //三个月糖化血红蛋白
    @Column(ignore = true)
    @Expose
    private String hba1C;
    /**
     * ignore = true keeps this flag, like the two test results above, out of the LitePal table, so
     * a row loaded from the store starts with false.
     */
    @Column(ignore = true)
    @Expose
    private boolean isdelete = false;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * Synchronized so threads cannot interleave rebuilding check with writing; check is refreshed
     * first so the written key matches the ids at that moment.
     */
    @Override
    public synchronized boolean save() {
        fiterCheck();
        return super.save();
    }

    @Override
    public synchronized int update(long id) {
        fiterCheck();
        return super.update(id);
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Example: patientId 12 and doctorId 345 give "12345"; a null id appears as the text null.
     */
    public void fiterCheck() {
        this.check = "" + this.patientId + this.doctorId;
    }

    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Unboxes the Long field, so it throws NullPointerException when no patient id has been set.
     */
    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientMarkName() {
        return patientMarkName;
    }

    public void setPatientMarkName(String patientMarkName) {
        this.patientMarkName = patientMarkName;
    }

    public String getPatientNickName() {
        return patientNickName;
    }

    public void setPatientNickName(String patientNickName) {
        this.patientNickName = patientNickName;
    }

    public boolean isIsdelete() {
        return isdelete;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDiabetesName() {
        return diabetesName;
    }

    public void setDiabetesName(String diabetesName) {
        this.diabetesName = diabetesName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWeekBSResult() {
        return weekBSResult;
    }

    public void setWeekBSResult(String weekBSResult) {
        this.weekBSResult = weekBSResult;
    }

    public String getHba1C() {
        return hba1C;
    }

    public void setHba1C(String hba1C) {
        this.hba1C = hba1C;
    }

    /**
     * Joins up to two labelled parts, the last-week result and the three-month HbA1c, with a slash
     * only when both are present. Example: "6.5" and "7.1" give 上周血糖6.5/三个月内HbA1c7.1; only HbA1c
     * "7.1" gives 三个月内HbA1c7.1; both empty give an empty string.
     */
    public String getTestResult() {
        return String.format("%s%s%s", TextUtils.isEmpty(getWeekBSResult()) ? "" : "上周血糖" + getWeekBSResult(), TextUtils.isEmpty(getWeekBSResult()) || TextUtils.isEmpty(getHba1C()) ? "" : "/", TextUtils.isEmpty(getHba1C()) ? "" : "三个月内HbA1c" + getHba1C());
    }

    /**
     * Prefers the mark name, then the real name, then the nickname, skipping null or empty ones;
     * the nickname is returned even when it is itself empty or null.
     */
    public String getshowName() {
        return TextUtils.isEmpty(patientMarkName) ? TextUtils.isEmpty(patientName) ? patientNickName : patientName : patientMarkName;
    }
}
