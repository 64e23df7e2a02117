/*
 * Serializable diet log whose public dataList holds one entry per meal record. Each entry carries
 * an id, a title, an image url, a type code with its name and a remark, plus two lists: per-food
 * DetailsBean lines and aggregate UserDietFoodStatListBean rows. The entry fields baseTitle,
 * imgUrl and typeName, and the food fields name, count, countUnit, heatCount, heatCountUnit,
 * foodCount and iconImgUrl, reappear with the same names on DietRecrodFirstNodeBean and
 * DietRecordSecondNodeBean, the node types of an expandable list.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;
import java.util.List;

public class DietRecordBean implements Serializable {


    /**
     * Public with no accessor, unlike the nested fields, and null until assigned, so callers check
     * it before iterating.
     */
    public List<DataListBean> dataList;
    /**
     * One meal record, which nests per-food details and summary rows.
     */
    public static class DataListBean implements Serializable {


        private long dietInfoId;
        private String baseTitle;
        private String imgUrl;
        private String typeName;
        private String remark;
        /**
         * An integer code kept beside the typeName text; nothing in this class links the two
         * values.
         */
        private int type;
        /**
         * Both lists are null until set, because no empty default is created.
         */
        private List<DetailsBean> details;
        private List<UserDietFoodStatListBean> userDietFoodStatList;

        /**
         * One food line: an amount in countUnit, an energy figure in heatCountUnit and a separate
         * foodCount. All three are floats, so fractional amounts such as 0.5 fit.
         */
        public static class DetailsBean implements Serializable {


            private String name;
            /**
             * A float keeps about seven significant digits, so very large or very precise amounts
             * are rounded.
             */
            private float count;
            private String countUnit;
            private float heatCount;
            private String heatCountUnit;
            private float foodCount;
            private int type;
            private String iconImgUrl;
            /**
             * Long id, separate from the enclosing record's dietInfoId.
             */
            private long id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getCount() {
                return count;
            }

            public void setCount(float count) {
                this.count = count;
            }

            public String getCountUnit() {
                return countUnit;
            }

            public void setCountUnit(String countUnit) {
                this.countUnit = countUnit;
            }

            public float getHeatCount() {
                return heatCount;
            }

            public void setHeatCount(float heatCount) {
                this.heatCount = heatCount;
            }

            public String getHeatCountUnit() {
                return heatCountUnit;
            }

            public void setHeatCountUnit(String heatCountUnit) {
                this.heatCountUnit = heatCountUnit;
            }

            public float getFoodCount() {
                return foodCount;
            }

            public void setFoodCount(float foodCount) {
                this.foodCount = foodCount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getIconImgUrl() {
                return iconImgUrl;
            }

            public void setIconImgUrl(String iconImgUrl) {
                this.iconImgUrl = iconImgUrl;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }
        }


        public long getDietInfoId() {
            return dietInfoId;
        }

        public void setDietInfoId(long dietInfoId) {
            this.dietInfoId = dietInfoId;
        }

        public String getBaseTitle() {
            return baseTitle;
        }

        public void setBaseTitle(String baseTitle) {
            this.baseTitle = baseTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        public List<UserDietFoodStatListBean> getUserDietFoodStatList() {
            return userDietFoodStatList;
        }

        public void setUserDietFoodStatList(List<UserDietFoodStatListBean> userDietFoodStatList) {
            this.userDietFoodStatList = userDietFoodStatList;
        }

        /**
         * Aggregate row for a record: a name, a float count with its unit, and a preview string.
         */
        public static class UserDietFoodStatListBean implements Serializable {

            private String name;
            private float count;
            private String unit;
            private String preview;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getCount() {
                return count;
            }

            public void setCount(float count) {
                this.count = count;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }
        }
    }
}
