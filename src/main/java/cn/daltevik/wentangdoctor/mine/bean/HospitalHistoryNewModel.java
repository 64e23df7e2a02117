/*
 * Describes one hospital stay, with admission and discharge times in milliseconds and a list of
 * sugar records, plus paging state for loading those records one page at a time. An outDay of 0
 * marks a stay with no discharge yet.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class HospitalHistoryNewModel {

    private int hospitalId;
    private String hospitalName;
    private long inDay;
    private long outDay;
    private boolean isEnd;

    private List<SugarListDataV2.SugardataBean> sugarRecords;
    /**
     * Starts at 1 and goes up by one on each pagePlusPlus call; setPageNo can reset it, and isEnd
     * is a separate flag for the last page.
     */
    private int pageNo = 1;

    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public long getInDay() {
        return inDay;
    }

    public long getOutDay() {
        return outDay;
    }

    /**
     * Uses the current time for an open stay, so a range starting at inDay still has an end; a
     * closed stay returns outDay unchanged.
     */
    public long getOutDayNotZero() {
        return outDay == 0 ? new Date().getTime() : outDay;
    }

    /**
     * Prints -- for an open stay; otherwise DateFormat formats the value as milliseconds.
     */
    public String getOutDaytoText(DateFormat df) {
        return outDay == 0 ? "--" : df.format(outDay);
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<SugarListDataV2.SugardataBean> getSugarRecords() {
        return sugarRecords;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void pagePlusPlus() {
        pageNo++;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setInDay(long inDay) {
        this.inDay = inDay;
    }

    public void setOutDay(long outDay) {
        this.outDay = outDay;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSugarRecords(List<SugarListDataV2.SugardataBean> sugarRecords) {
        this.sugarRecords = sugarRecords;
    }
}
