/*
 * Holds a two-level list of recommended products with plain getters and setters. The outer bean's
 * items are titled groups, and each group's data lists products with an id, title, image and
 * realPrice. Every level implements Serializable, so the whole tree can be written out as one
 * object.
 */
package cn.daltevik.wentangdoctor.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended goods, grouped: each group holds the goods (DataBean) that a health prescription can list.
 */
public class ProductRecommendListBean implements Serializable {

    /**
     * Null until it is set.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static, so a group can be created and serialized without an outer instance.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The group's heading.
         */
        private String title;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One product: its id, name, picture and price in cents.
         */
        public static class DataBean implements Serializable {

            private long id;
            private String title;
            private String img;
            private long realPrice;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public long getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(long realPrice) {
                this.realPrice = realPrice;
            }
        }
    }
}
