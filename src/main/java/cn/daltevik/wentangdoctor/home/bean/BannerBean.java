/*
 * Holds one home-page banner slot as parsed data: a holder code, a seconds value, a title and a
 * list of ContentListBean entries, each with an image, a link and a link type. Its getters never
 * return null. A missing string comes back as "" and a missing list as an empty list.
 */
package cn.daltevik.wentangdoctor.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 首页banner bean类
 * </pre>
 */
public class BannerBean implements Serializable {

    private String holderCode;
    private int seconds;
    private String title;
    private List<ContentListBean> contentList;

    public List<ContentListBean> getContentList() {
        // For a null list this returns a new empty ArrayList that is not stored, so items added to
        // the returned list are lost. Call setContentList to keep them.
        return contentList == null ? new ArrayList<>() : contentList;
    }

    public String getHolderCode() {
        return holderCode == null ? "" : holderCode;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public void setHolderCode(String holderCode) {
        this.holderCode = holderCode;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One banner item, bound to a carousel page by ImageBannerAdapter, which loads its img.
     */
    public static class ContentListBean {

        private String buryPoint;
        private String href;
        private String hrefType;
        private String img;

        public String getBuryPoint() {
            return buryPoint == null ? "" : buryPoint;
        }

        public String getHref() {
            return href == null ? "" : href;
        }

        public String getHrefType() {
            return hrefType == null ? "" : hrefType;
        }

        public String getImg() {
            return img == null ? "" : img;
        }

        public void setBuryPoint(String buryPoint) {
            this.buryPoint = buryPoint;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setHrefType(String hrefType) {
            this.hrefType = hrefType;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
