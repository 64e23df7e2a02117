/*
 * Alarm entity read from a database row, holding a type, a repeat list, one or more daily times,
 * and a drug code and name. Times are kept as milliseconds since midnight. setOneTime and setTimes
 * parse "HH:mm" text into that form, and getTimeString turns it back into text. repeat is
 * comma-joined text: getRate maps each item through Const.REPEAT_MAP for display, and the setRate
 * overloads build and store it.
 */
package com.ixrelor.area_patient.entity;

import android.annotation.SuppressLint;
import android.database.Cursor;

import com.ixrelor.util.Const;
import com.welletix.model.Diabetes.Drug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Alarm implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * Filled from the _id column, separate from id, which comes from the id column.
     */
    private long _id;
    private int type;
    private String repeat;
    /**
     * 提醒时间,每日提醒多次时,以逗号隔开
     */
    private List<Long> time;

    private Drug drug;
    private String note;

    public Alarm() {
    }

    /**
     * The cursor must be positioned on a row, and every column is read by name.
     */
    public Alarm(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("id"));
        this._id = cursor.getLong(cursor.getColumnIndex("_id"));
        this.type = cursor.getInt(cursor.getColumnIndex("type"));
        this.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
        // No Drug exists yet at this point, so setDrug creates one before setting code and name.
        this.setDrug(cursor.getString(cursor.getColumnIndex("code")),
                cursor.getString(cursor.getColumnIndex("name")));
        this.setTimes(cursor.getString(cursor.getColumnIndex("time")));
        this.note = cursor.getString(cursor.getColumnIndex("note"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public List<Long> getTime() {
        return time;
    }

    public void setTime(List<Long> time) {
        this.time = time;
    }

    /**
     * 设置一次提醒时间
     *
     * @param timestr
     *            String 时间，如12:30
     */
    public void setOneTime(String timestr) {
        // Replaces any earlier times with a single one.
        time = new ArrayList<Long>();
        String[] tarr = timestr.split(":");
        // For example, "12:30" gives 12*3600000 + 30*60000 = 45000000. Text without a colon throws
        // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        Long t = Long.valueOf(tarr[0]) * 3600 * 1000 + Long.valueOf(tarr[1]) * 60 * 1000;
        time.add(t);
    }

    @SuppressLint("SimpleDateFormat")
    public String getTimeString() {
        String tstr = "";
        int h, m;
        // With a null or empty list, the result is the empty string.
        if (time != null && time.size() > 0) {
            for (Long t : time) {
                // Splits milliseconds back into hours and minutes: 45000000 gives h=12 and
                // m=(45000000-43200000)/60000=30.
                h = (int) (t / 1000 / 3600);
                m = (int) ((t - h * 3600 * 1000) / 1000 / 60);
                // Each time is prepended, so the order is reversed. For example, [08:30, 12:30]
                // builds "12:30,08:30,", and the trailing comma is removed below.
                tstr = (h < 10 ? "0" : "") + h + "" + ":" + (m < 10 ? "0" : "") + m + ""
                        + "," + tstr;
            }
            if (tstr != null && tstr.endsWith(",")) {
                tstr = tstr.substring(0, tstr.length() - 1);
            }
            if (tstr != null && tstr.startsWith(",")) {
                tstr = tstr.substring(1, tstr.length());
            }
        }
        return tstr;
    }

    public void setTimes(String timestr) {

        List<Long> timeLong = new ArrayList<Long>();
        // A null argument leaves the current times unchanged, while any non-null text replaces
        // them.
        if (timestr != null) {
            String[] times = timestr.split(",");
            String[] tarr;
            Long t;
            if (times != null) {
                for (String s : times) {
                    // Empty items are skipped: "08:00,,12:30" yields two times, and "" yields an
                    // empty list.
                    if (!"".equals(s)) {
                        tarr = s.split(":");
                        t = Long.valueOf(tarr[0]) * 3600 * 1000 + Long.valueOf(tarr[1]) * 60
                                * 1000;
                        timeLong.add(t);
                    }
                }
            }
            this.time = timeLong;
        }
    }

    public Drug getDrug() {
        return drug;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }

    /**
     * Reuses an existing Drug, so only its code and name change.
     */
    public void setDrug(String code, String name) {
        if (drug == null)
            this.drug = new Drug();
        this.drug.setCode(code);
        this.drug.setName(name);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns null when no drug has been set.
     */
    public String getCode() {
        return this.drug != null ? this.drug.getCode() : null;
    }

    public void setCode(String code) {
        if (drug == null)
            this.drug = new Drug();
        this.drug.setCode(code);
    }

    public String getName() {
        return this.drug != null ? this.drug.getName() : null;
    }

    public void setName(String name) {
        if (drug == null)
            this.drug = new Drug();
        this.drug.setName(name);
    }

    /**
     * 把repeat中的各项转成其对应的实值,以逗号拼接返回
     */
    public String getRate() {
        String ratestr = "";
        // With repeat null, the result is the empty string.
        if (repeat != null) {
            String[] rates = repeat.split(",");
            if (rates != null) {
                for (String s : rates) {
                    // Empty items are looked up as "-1". Each mapped value is followed by a comma,
                    // and the last comma is trimmed after the loop.
                    ratestr = ratestr + Const.REPEAT_MAP.get(!"".equals(s) ? s : "-1") + ",";
                }
            }
            if (ratestr != null && ratestr.endsWith(",")) {
                ratestr = ratestr.substring(0, ratestr.length() - 1);
            }
        }
        return ratestr;
    }

    /**
     * 通过键值得到相应值,拼接后保存到repeat并返回
     */
    public String setRate(String ratestr, String key) {
        // Starting from "", the leading comma is removed below and the result is the mapped value
        // alone. Starting from "A", the result is "A," followed by the mapped value.
        ratestr = ratestr + "," + Const.REPEAT_MAP.get(key);
        if (ratestr != null && ratestr.endsWith(",")) {
            ratestr = ratestr.substring(0, ratestr.length() - 1);
        }
        if (ratestr != null && ratestr.startsWith(",")) {
            ratestr = ratestr.substring(1, ratestr.length());
        }
        repeat = ratestr;
        return ratestr;
    }

    public String setRate(Map<Integer, String> map) {
        String ratestr = "";
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            // Each entry's value is mapped through REPEAT_MAP, and that result is passed as the
            // key to the overload above, which looks it up again. Entries follow the map's
            // iteration order.
            ratestr = setRate(ratestr, Const.REPEAT_MAP.get(entry.getValue().toString()));
        }
        repeat = ratestr;
        return ratestr;
    }


    /**
     * 返回得到的相应字符串数组
     */
    public String[] getRates() {
        // Returns null rather than an empty array when repeat is unset.
        if (repeat != null)
            return repeat.split(",");
        else
            return null;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
