/*
 * Serializable holder for one patient entry: picture, name, mobile and sex, a long qualifyId with
 * two Byte flags, a description, a data count, a list of Option values and a boolean isSelector.
 * All state is plain fields behind getters and setters, with no equals or hashCode, so two
 * instances are only equal when they are the same object.
 */
package com.welletix.common.model;

import java.io.Serializable;
import java.util.List;

public class Patient implements Serializable {

	private static final long serialVersionUID = 1755949049453908505L;

    private String patientHead;
    /**
     * The accessors are named isSelector and setSelector, so bean tools see a property called
     * selector, not isSelector.
     */
    private boolean isSelector;
    private String patientName;
    private String patientMobile;
    private String unqualifyDesc;
    private int patientId;
    /**
     * A long, the same width as the Long elements in the qualifyIdList that
     * ApiManager.ptmngUnqualifiedHandle sends.
     */
    private long qualifyId;
    /**
     * The Byte wrappers can hold null when no value was set, unlike the int fields that default to
     * 0; unboxing a null one into a byte throws NullPointerException.
     */
    private Byte qualifyFlag;
    private Byte unqualifyHandle;
    private Byte patientSex;
    private int qualifyDataCount;
    private List<Option> unqualifyOptionList;

    public String getPatientHead() {
        return patientHead;
    }

    public void setPatientHead(String patientHead) {
        this.patientHead = patientHead;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getUnqualifyDesc() {
        return unqualifyDesc;
    }

    public void setUnqualifyDesc(String unqualifyDesc) {
        this.unqualifyDesc = unqualifyDesc;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public long getQualifyId() {
        return qualifyId;
    }

    public void setQualifyId(long qualifyId) {
        this.qualifyId = qualifyId;
    }

    public Byte getQualifyFlag() {
        return qualifyFlag;
    }

    public void setQualifyFlag(Byte qualifyFlag) {
        this.qualifyFlag = qualifyFlag;
    }

    public Byte getUnqualifyHandle() {
        return unqualifyHandle;
    }

    public void setUnqualifyHandle(Byte unqualifyHandle) {
        this.unqualifyHandle = unqualifyHandle;
    }

    public Byte getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(Byte patientSex) {
        this.patientSex = patientSex;
    }

    public int getQualifyDataCount() {
        return qualifyDataCount;
    }

    public void setQualifyDataCount(int qualifyDataCount) {
        this.qualifyDataCount = qualifyDataCount;
    }

    public List<Option> getUnqualifyOptionList() {
        return unqualifyOptionList;
    }

    public void setUnqualifyOptionList(List<Option> unqualifyOptionList) {
        this.unqualifyOptionList = unqualifyOptionList;
    }

    /**
     * Static, so it returns the class constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
