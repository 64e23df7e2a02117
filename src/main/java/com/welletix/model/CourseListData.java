package com.welletix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The courses of api/trilog/1.0/md_trilog_knowleges_info: a health prescription can recommend them
 * to a patient, and only a course's type is sent back when the prescription is saved.
 */
public class CourseListData extends ActionBase {
    private static final long serialVersionUID = 1L;

    private List<CourseData> stat;

    public List<CourseData> getStat() {
        return stat;
    }

    public void setStat(List<CourseData> stat) {
        this.stat = stat;
    }

    public static class CourseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String type;
        private String title;
        /** Number of lessons in the course. */
        private int total;
        /** Icon path on the static image host. */
        private String iconPath;
        /** Full image URL, as a saved health prescription returns it. */
        private String img;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
