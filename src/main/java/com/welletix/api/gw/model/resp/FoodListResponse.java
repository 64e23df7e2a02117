/*
 * Response model for a food list: Gson fills the outer object's list of dietary entries and an int
 * flag from JSON, and the getters and setters only read or replace those fields. The @Expose marks
 * take effect only when the Gson instance is built with excludeFieldsWithoutExposeAnnotation, in
 * which case just the marked fields are read and written. Each list element is a dietary object
 * holding the display data of one food item.
 */
package com.welletix.api.gw.model.resp;

import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.model.ActionBase;

import java.io.Serializable;
import java.util.List;

public class FoodListResponse extends ActionBase {

    /**
     * Stays null when the JSON has no such key, so callers must check before iterating; the getter
     * hands back the stored list itself.
     */
    @Expose
    private List<dietary> dietaryList;

    /**
     * A primitive int, so an absent key leaves it at 0.
     */
    @Expose
    private int isrecommend;

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
    }

    public List<dietary> getDietaryList() {
        return dietaryList;
    }

    public void setDietaryList(List<dietary> dietaryList) {
        this.dietaryList = dietaryList;
    }

    /**
     * Static, so its instances need no enclosing FoodListResponse; it is Serializable with a fixed
     * version id of 1, so a changed field layout still passes the version check.
     */
    public static final class dietary implements Serializable {

        private static final long serialVersionUID = 1L;

        @Expose
        private int id;

        @Expose
        private String name;

        @Expose
        private String simpleexplain;

        @Expose
        private String picurl;

        @Expose
        private String newpicurl;

        @Expose
        private String recommendurl;

        /**
         * displayno and recdisplayno are two separate ordering ints, and both read as 0 when their
         * keys are missing.
         */
        @Expose
        private int displayno;

        @Expose
        private int recdisplayno;

        /**
         * createdtime and modifiedtime are held as int, not long.
         */
        @Expose
        private int createdtime;

        @Expose
        private int modifiedtime;

        @Expose
        private int point;

        /**
         * isPoint and isNew are kept as text while point is an int, so code testing them must
         * compare strings.
         */
        @Expose
        private String isPoint;

        @Expose
        private String isNew;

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

        public String getNewpicurl() {
            return newpicurl;
        }

        public void setNewpicurl(String newpicurl) {
            this.newpicurl = newpicurl;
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
    }
}
