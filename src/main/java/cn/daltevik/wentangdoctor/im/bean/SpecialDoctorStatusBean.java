/*
 * Holds an int user type for the current user and a flag for an over button, each behind a plain
 * getter and setter with no checks.
 */
package cn.daltevik.wentangdoctor.im.bean;

public class SpecialDoctorStatusBean {

    private int currentUserType;
    private boolean overButtonFlag;

    public int getCurrentUserType() {
        return currentUserType;
    }

    public boolean isOverButtonFlag() {
        return overButtonFlag;
    }

    public void setCurrentUserType(int currentUserType) {
        this.currentUserType = currentUserType;
    }

    public void setOverButtonFlag(boolean overButtonFlag) {
        this.overButtonFlag = overButtonFlag;
    }
}
