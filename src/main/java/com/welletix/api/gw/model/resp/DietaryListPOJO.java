/*
 * Response for a list of dietary records: an isrecommend value on the wrapper plus a list of
 * nested Dietary summaries. Each summary carries some of the detail fields, plus isNew and
 * showWeek, all marked @Expose for Gson. The wrapper stores and returns the list reference as is.
 * The nested class is static, final and Serializable on its own.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.ActionBase;

import java.io.Serializable;
import java.util.List;

public class DietaryListPOJO extends ActionBase {

    /**
     * Fixed serialization version for the wrapper. The nested class keeps its own.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Integer, not int, so it can be null when no value is given. Null stays distinct from 0,
     * which the note marks as the recipe case.
     */
    @Expose
    private Integer isrecommend;// isrecommend= 0:饮食菜谱， > 0: 推荐
    /**
     * Null until set. Empty and null lists pass through unchanged.
     */
    @Expose
    private List<Dietary> dietaryList;

    public Integer getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(Integer isrecommend) {
        this.isrecommend = isrecommend;
    }

    public List<Dietary> getDietaryList() {
        return dietaryList;
    }

    public void setDietaryList(List<Dietary> dietaryList) {
        this.dietaryList = dietaryList;
    }

    /**
     * Shares its name with MyFavoritePOJO.Dietary but is a separate type with fewer fields. The
     * two cannot be assigned to each other.
     */
    public static final class Dietary implements Serializable {

        /**
         * Field serialVersionUID
         */
        private static final long serialVersionUID = 1L;
        /**
         * Primitive int, so a missing id reads as 0.
         */
        @Expose
        private int id;
        @Expose
        private String name;
        @Expose
        private String simpleexplain;
        @Expose
        private String picurl;
        @Expose
        private String recommendurl;
        @Expose
        private int displayno;
        @Expose
        private int recdisplayno;
        @Expose
        private int createdtime;
        @Expose
        private int modifiedtime;
        @Expose
        private int point;
        /**
         * Stored as a String, so the case needing points compares against the text "1", not the
         * int 1.
         */
        @Expose
        private String isPoint;//   是否需要积分 0：不需要积分  1：需要积分
        /**
         * Also a String flag. Any value other than the text "1" falls outside the case the note
         * describes.
         */
        @Expose
        private String isNew;//1：新上线
        @Expose
        private String newpicurl;
        @Expose
        private String newotherpicurls;// 逗号分隔的图片地址
        /**
         * Kept as a String, so nothing here rejects a value outside 0 to 6.
         */
        @Expose
        private String showWeek;//0：星期日   1：星期一   2：星期二   3：星期三   4：星期四   5：星期五   6：星期六

        /**
         * Returns the day text as stored, with no conversion to a weekday type.
         */
        public String getShowWeek() {
            return showWeek;
        }

        public void setShowWeek(String showWeek) {
            this.showWeek = showWeek;
        }

        /**
         * Static, so it is not an instance property. It only returns the constant 1L used for
         * serialization checks.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSimpleexplain() {
            return simpleexplain;
        }

        public void setSimpleexplain(String simpleexplain) {
            this.simpleexplain = simpleexplain;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getRecommendurl() {
            return recommendurl;
        }

        public void setRecommendurl(String recommendurl) {
            this.recommendurl = recommendurl;
        }

        public int getDisplayno() {
            return displayno;
        }

        public void setDisplayno(int displayno) {
            this.displayno = displayno;
        }

        public int getRecdisplayno() {
            return recdisplayno;
        }

        public void setRecdisplayno(int recdisplayno) {
            this.recdisplayno = recdisplayno;
        }

        /**
         * An int, so the time must fit a signed 32-bit range.
         */
        public int getCreatedtime() {
            return createdtime;
        }

        public void setCreatedtime(int createdtime) {
            this.createdtime = createdtime;
        }

        public int getModifiedtime() {
            return modifiedtime;
        }

        public void setModifiedtime(int modifiedtime) {
            this.modifiedtime = modifiedtime;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        /**
         * Returns the raw text flag. Callers compare it as a string.
         */
        public String getIsPoint() {
            return isPoint;
        }

        public void setIsPoint(String isPoint) {
            this.isPoint = isPoint;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getNewpicurl() {
            return newpicurl;
        }

        public void setNewpicurl(String newpicurl) {
            this.newpicurl = newpicurl;
        }

        /**
         * Returns the joined string as stored. Splitting on commas is left to the caller.
         */
        public String getNewotherpicurls() {
            return newotherpicurls;
        }

        public void setNewotherpicurls(String newotherpicurls) {
            this.newotherpicurls = newotherpicurls;
        }
    }

}
