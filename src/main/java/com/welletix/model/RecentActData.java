/*
 * Wraps one DataEntity carrying a target tab, target type, type, target page and read state, plus
 * a child record with a picture URL and a deadline string. The static getJsonStr rebuilds that
 * structure as JSON text with org.json. It nests the entity under "data" and the child under a
 * second "data" inside it.
 */
package com.welletix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentActData {

    private DataEntity data;

    /**
     * Returns "" if org.json throws JSONException. A null entity, or a null child from
     * entity.getData(), throws NullPointerException instead, and this method does not catch it.
     * JSONObject.put drops a key whose value is null, so a null readState or picUrl simply does
     * not appear in the output.
     */
    public static String getJsonStr(DataEntity entity) {
        String json = "";
        try {
            JSONObject jo = new JSONObject();
            JSONObject jo_child = new JSONObject();
            JSONObject jo_child_child = new JSONObject();
            jo_child.put("targetTab", entity.getTargetTab());
            jo_child.put("targetType", entity.getTargetType());
            jo_child.put("type", entity.getType());
            jo_child.put("targetPage", entity.getTargetPage());
            DataEntity.DataEntityChild data = entity.getData();
            jo_child_child.put("picUrl", data.getPicUrl());
            jo_child_child.put("deadline", data.getDeadline());
            jo_child.put("data", jo_child_child);
            jo_child.put("readState", entity.getReadState());
            // The outer object holds only this key, so the result has the shape
            // {"data":{"targetTab":...,"data":{"picUrl":...,"deadline":...},...}}.
            jo.put("data", jo_child);
            json = jo.toString();
        } catch (JSONException e) {
            json = "";
        }
        return json;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Plain holder read by getJsonStr; the three ints default to 0, and the Strings and child stay
     * null until set.
     */
    public static class DataEntity {

        private DataEntityChild data;
        private String readState;
        private String targetPage;
        private int targetTab;
        private int targetType;
        private int type;

        public DataEntityChild getData() {
            return data;
        }

        public String getReadState() {
            return readState;
        }

        public String getTargetPage() {
            return targetPage;
        }

        public int getTargetTab() {
            return targetTab;
        }

        public int getTargetType() {
            return targetType;
        }

        public int getType() {
            return type;
        }

        public void setData(DataEntityChild data) {
            this.data = data;
        }

        public void setReadState(String readState) {
            this.readState = readState;
        }

        public void setTargetPage(String targetPage) {
            this.targetPage = targetPage;
        }

        public void setTargetTab(int targetTab) {
            this.targetTab = targetTab;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * deadline stays a String, and nothing here parses it into a date or time.
         */
        public static class DataEntityChild {
            /**
             * deadline : 2018-05-31 10:29:00
             * picUrl : adurl
             */

            private String deadline;
            private String picUrl;

            public String getDeadline() {
                return deadline;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
