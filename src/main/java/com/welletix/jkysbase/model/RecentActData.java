/*
 * Holds a recent-activity record whose DataEntity carries the target tab, type, target page, read
 * state and target type, plus a child with a picture URL and a deadline. getJsonStr writes such an
 * entity back out as a JSON string wrapped in an outer "data" object.
 */
package com.welletix.jkysbase.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentActData {

    /**
     * data : {"targetTab":0,"type":0,"targetPage":"","readState":"0","targetType":0}
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Builds {"data":{targetTab,targetType,type,targetPage,"data":{picUrl,deadline},readState}};
     * for example, targetTab 1 and picUrl "u" appear as "targetTab":1 and
     * "data":{"picUrl":"u",...}. Returns an empty string if org.json throws JSONException.
     */
    public static String getJsonStr(DataEntity data) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonData = new JSONObject();
            JSONObject jsonChild = new JSONObject();
            jsonData.put("targetTab", data.getTargetTab());
            jsonData.put("targetType", data.getTargetType());
            jsonData.put("type", data.getType());
            // org.json removes a key whose value is null, so a null targetPage, readState, picUrl
            // or deadline is left out instead of being written as null.
            jsonData.put("targetPage", data.getTargetPage());
            // Both data and its child must be non-null; a NullPointerException here is not caught
            // by the JSONException handler below.
            DataEntity.DataEntityChild child = data.getData();
            jsonChild.put("picUrl", child.getPicUrl());
            jsonChild.put("deadline", child.getDeadline());
            jsonData.put("data", jsonChild);
            jsonData.put("readState", data.getReadState());
            jsonObject.put("data", jsonData);
            result = jsonObject.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    public static class DataEntity {
        /**
         * targetTab : 0
         * type : 0
         * targetPage :
         * readState : 0
         * targetType : 0
         */
        private int targetTab;
        private int type;
        private String targetPage;
        /**
         * readState is text, so getJsonStr writes it as a quoted string such as "0", while the
         * three int fields are written as numbers.
         */
        private String readState;
        private int targetType;
        private DataEntityChild data;

        public void setData(DataEntityChild data) {
            this.data = data;
        }

        public void setTargetTab(int targetTab) {
            this.targetTab = targetTab;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTargetPage(String targetPage) {
            this.targetPage = targetPage;
        }

        public void setReadState(String readState) {
            this.readState = readState;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public DataEntityChild getData() {
            return data;
        }

        public int getTargetTab() {
            return targetTab;
        }

        public int getType() {
            return type;
        }

        public String getTargetPage() {
            return targetPage;
        }

        public String getReadState() {
            return readState;
        }

        public int getTargetType() {
            return targetType;
        }

        /**
         * Nested object written by getJsonStr under the inner "data" key as picUrl and deadline.
         */
        public static class DataEntityChild {
            private String picUrl;
            private String deadline;

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getDeadline() {
                return deadline;
            }
        }


    }
}
