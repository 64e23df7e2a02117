/*
 * Serializable holder for a doctor's share card, with profile text fields and a list of tab
 * entries described by the nested TabListBean. Every String getter in both classes turns null into
 * an empty string, and getTabList turns null into an empty list, so readers can use the results
 * without null checks.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorShareInfo implements Serializable {
    private String avatar;
    private String department;
    private String hospital;
    private String jobTitle;
    private String name;
    private List<TabListBean> tabList;

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getDepartment() {
        return department == null ? "" : department;
    }

    public String getHospital() {
        return hospital == null ? "" : hospital;
    }

    public String getJobTitle() {
        return jobTitle == null ? "" : jobTitle;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public List<TabListBean> getTabList() {
        // When the field is null, each call returns a new empty list that is not stored, so adding
        // to it leaves this object unchanged; setTabList is the way to attach a list.
        return tabList == null ? new ArrayList<>() : tabList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * One share tab: its title, type, url and button text read as empty strings when unset, next
     * to two display flags and a style code.
     */
    public static class TabListBean implements Serializable {
        private String shareButtonText;
        /**
         * The primitive flags and style default to false and 0 when never set, so a missing value
         * cannot be told apart from an explicit false or 0.
         */
        private boolean showPhoneInvite;
        private boolean showShareButton;
        private int style;
        private String title;
        private String type;
        private String url;

        public String getShareButtonText() {
            return shareButtonText == null ? "" : shareButtonText;
        }

        public int getStyle() {
            return style;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public boolean isShowPhoneInvite() {
            return showPhoneInvite;
        }

        public boolean isShowShareButton() {
            return showShareButton;
        }

        public void setShareButtonText(String shareButtonText) {
            this.shareButtonText = shareButtonText;
        }

        public void setShowPhoneInvite(boolean showPhoneInvite) {
            this.showPhoneInvite = showPhoneInvite;
        }

        public void setShowShareButton(boolean showShareButton) {
            this.showShareButton = showShareButton;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
