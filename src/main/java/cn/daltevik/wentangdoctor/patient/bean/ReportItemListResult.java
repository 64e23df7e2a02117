/*
 * Holds a list of ReportItem entries, each a serializable title, integer reportType and link
 * string kept as plain properties.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ReportItemListResult extends BaseModel {
    /**
     * Null until set; the getter returns this same list object, so changes made through it show up
     * here.
     */
    private List<ReportItem> reportItemList;

    public List<ReportItem> getReportItemList() {
        return reportItemList;
    }

    public void setReportItemList(List<ReportItem> reportItemList) {
        this.reportItemList = reportItemList;
    }

    public static class ReportItem implements Serializable {

        private String title;
        /**
         * Primitive int, so an absent type reads as 0.
         */
        private int reportType;
        private String link;

        public String getLink() {
            return link;
        }

        public int getReportType() {
            return reportType;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setReportType(int reportType) {
            this.reportType = reportType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
