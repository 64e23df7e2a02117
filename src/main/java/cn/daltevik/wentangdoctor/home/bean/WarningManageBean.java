/*
 * Holds a page of warning-list results: a total count and a list of DataBean patient rows. Each
 * row carries patient ids, age, sex, avatar, a glycemic number, past history and a record status.
 * It also has an isSelected flag that is kept only on the object. Getters replace null strings
 * with "" and a null list with an empty one, and two helpers turn the numeric age and sex into
 * display text.
 */
package cn.daltevik.wentangdoctor.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WarningManageBean implements Serializable {

    private int totalNum;
    private List<DataBean> data;

    public List<DataBean> getData() {
        // As in BannerBean, the empty list returned for null is not kept, so adding to it does not
        // change this bean.
        return data == null ? new ArrayList<>() : data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * DataBean also implements Serializable, so the outer bean's list of rows can be serialized
     * along with it.
     */
    public static class DataBean implements Serializable{

        private long id;
        private int patientAge;
        private long doctorId;
        private int patientSex;
        private String patientName;
        private String patientAvatar;
        private long patientId;
        private String glycemicNumber;
        private String pastHistory;

        public String getPastHistory() {
            return pastHistory == null ? "" : pastHistory;
        }

        public void setPastHistory(String pastHistory) {
            this.pastHistory = pastHistory;
        }

        public String getGlycemicNumber() {
            return glycemicNumber == null ? "" : glycemicNumber;
        }

        public void setGlycemicNumber(String glycemicNumber) {
            this.glycemicNumber = glycemicNumber;
        }

        /**
         * Returns the stored int as is; no mapping of status codes happens in this class.
         */
        public int getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        private int recordStatus;
        private boolean isSelected;

        public String getPatientName() {
            return patientName == null ? "" : patientName;
        }

        public int getPatientSex() {
            return patientSex;
        }


        public String getPatientAvatar() {
            return patientAvatar == null ? "" : patientAvatar;
        }

        public long getId() {
            return id;
        }

        public long getDoctorId() {
            return doctorId;
        }

        public int getPatientAge() {
            return patientAge;
        }

        public long getPatientId() {
            return patientId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPatientSex(int patientSex) {
            this.patientSex = patientSex;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public void setPatientAge(int patientAge) {
            this.patientAge = patientAge;
        }


        public void setPatientAvatar(String patientAvatar) {
            this.patientAvatar = patientAvatar;
        }

        public void setPatientId(long patientId) {
            this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * An age of 0 or below counts as unknown and shows "". For example, age 45 shows "45岁".
         */
        public String getShowAge() {
            return patientAge > 0 ? patientAge + "岁" : "";
        }

        /**
         * Sex code 1 gives " 男 ", 2 gives " 女 " and any other value gives "". The padding spaces
         * are part of the returned text.
         */
        public String getShowSex() {
            return patientSex == 1 ? " 男 " : (patientSex == 2 ? " 女 " : "");
        }
    }
}
