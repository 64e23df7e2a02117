/*
 * Holds a list of recommendation categories, each an id and a name, plus a code and
 * responseDataTime; its getters turn a missing list or name into an empty one.
 */
package cn.daltevik.wentangdoctor.im.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductRecommendCategoryBean implements Serializable {
    private int code;
    private long responseDataTime;
    private List<CategoriesBean> categories;

    public List<CategoriesBean> getCategories() {
        // A null list yields a fresh empty ArrayList that is not stored, so adding to the returned
        // list is lost on the next call.
        return categories == null ? new ArrayList<>() : categories;
    }

    public int getCode() {
        return code;
    }

    public long getResponseDataTime() {
        return responseDataTime;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResponseDataTime(long responseDataTime) {
        this.responseDataTime = responseDataTime;
    }

    public static class CategoriesBean implements Serializable {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            // A null name reads as an empty string.
            return name == null ? "" : name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
