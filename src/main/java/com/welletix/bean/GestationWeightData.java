/*
 * Holds gestation weight data: an id, a preconception weight and a list of entries, each with a
 * uid, a text value, a remark and three timestamps. It extends MedicalBase. The nested entry class
 * is Serializable, and it can format its record time as an hour label.
 */
package com.welletix.bean;

import com.welletix.jkysbase.model.MedicalBase;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class GestationWeightData extends MedicalBase {
    private int id;
    private double preconceptionWeight;
    private List<ListEntity> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPreconceptionWeight() {
        return preconceptionWeight;
    }

    public void setPreconceptionWeight(double preconceptionWeight) {
        this.preconceptionWeight = preconceptionWeight;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity implements Serializable {
        private long upd_time;
        private int id;
        private int uid;
        /**
         * The value is kept as text, and nothing in this class parses it as a number.
         */
        private String value;
        private long add_time;
        /**
         * getHHTime treats this value as milliseconds since the epoch, because
         * SimpleDateFormat.format receives it boxed as a Long.
         */
        private long record_at;
        private String remark;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public long getRecord_at() {
            return record_at;
        }

        public void setRecord_at(long record_at) {
            this.record_at = record_at;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getUpd_time() {
            return upd_time;
        }

        public void setUpd_time(long upd_time) {
            this.upd_time = upd_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getHHTime(){
            // A new formatter is created on each call, using the default time zone and locale, and
            // it formats only the date and the hour.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH");
            String hhTime =  simpleDateFormat.format(record_at);
            String[] split = hhTime.split(" ");
            // The hour is the part after the space. A record whose formatted hour is 14 gives "14:
            // 00", with a space after the colon.
            return split[1] + ": 00" ;
        }
    }


}
