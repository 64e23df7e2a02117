/*
 * Serializable holder of two flags, four int counters and a list of explanation strings, filled
 * through setters and read through getters with no checks or derived values.
 */
package cn.daltevik.wentangdoctor.home.consultation.data;

import java.io.Serializable;
import java.util.List;

public class DoctorRestStatusBean implements Serializable {
    /**
     * The boolean fields named isShow and isOffLine get accessors isShow/setShow and
     * isOffLine/setOffLine, so JavaBeans-style introspection sees properties show and offLine,
     * while readers that work from fields see isShow and isOffLine.
     */
    private boolean isShow;
    private boolean isOffLine;
    private int totalTime;
    private int surplusTime;
    private int totalNum;
    private int surplusNum;

    private List<String> explains;

    public List<String> getExplains() {
        return explains;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Stores the caller's list reference itself, and getExplains hands back that same reference,
     * so changes made to the list through either side show up in the bean; null is accepted.
     */
    public void setExplains(List<String> explains) {
        this.explains = explains;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
