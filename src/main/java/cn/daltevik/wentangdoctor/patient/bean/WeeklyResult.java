/*
 * Holds a weekly statistics result made of a date range plus a list of groups, each group carrying
 * a list of data items. Each item keeps a current number and a reference value, and it derives a
 * truncated whole number, a percentage string and a trend from them. The setters and getters pass
 * through to the fields, except that the item setters for num and reference take a long and widen
 * it to double.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class WeeklyResult extends BaseModel {

    private DateBarEntity dateBar;
    private List<GroupsEntity> groups;

    public DateBarEntity getDateBar() {
        return dateBar;
    }

    public void setDateBar(DateBarEntity dateBar) {
        this.dateBar = dateBar;
    }

    public List<GroupsEntity> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsEntity> groups) {
        this.groups = groups;
    }

    /**
     * Range of the week as two longs, stored and returned without any checks or conversion.
     */
    public static class DateBarEntity implements Serializable {

        private long start;
        private long end;

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }

    public static class GroupsEntity implements Serializable {

        /**
         * Integer codes for group kinds; the codes run 1, 2, 4 and 5 through 9, so there is no
         * constant for 3.
         */
        public final static int PATIENT_STATISTICS = 1;
        public final static int PATIENTS_WITH_DIABETES=2;
        public final static int PATIENT_WITH_THYROID=4;
        public final static int BLOOD_GLUCOSE_AVERAGE=5;
        public final static int HYPOGLYCEMIA_OCCURRENCES=6;
        public final static int BLOOD_GLUCOSE_NUMBER=7;
        public final static int SELF_MANAGEMENT_ACTIVE_DIABETES=8;
        public final static int SELF_MANAGEMENT_ACTIVE_THYROID=9;

        private List<DatasEntity> datas;
        private long groupId;
        private String name;
        private String render;

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRender() {
            return render;
        }

        public void setRender(String render) {
            this.render = render;
        }

        /**
         * One value in a group: num and reference are doubles, but setNum and setReference accept
         * a long, so values set through them are whole numbers.
         */
        public static class DatasEntity implements Serializable {
            private double num;
            private String name;
            private long order;
            private String icon;
            private double reference;

            public void setReference(long reference) {
                this.reference = reference;
            }

            public void setNum(long num) {
                this.num = num;
            }


            /**
             * Casts num to int, which truncates toward zero, and then widens the result to long;
             * for example 3.9 gives 3 and 0.87 gives 0.
             */
            public long getNumInt() {
                return (int)num;
            }

            /**
             * Treats num as a fraction: it multiplies by 100, rounds to the given number of places
             * and appends a percent sign, so 0.1234 with decimal 1 gives "12.3%". A negative
             * decimal returns an empty string, and String.format uses the default locale's decimal
             * separator.
             */
            public String getNumScaleDecimal(int decimal) {
                if (decimal>=0) {
                    return String.format("%." + decimal + "f", num * 100) + "%";
                }else{
                    return "";
                }
            }


            public double getNum() {
                return num;
            }

            /**
             * Difference from the reference value; for example num 0.6 and reference 0.5 give 0.1,
             * and a negative result means num is below the reference.
             */
            public double getTrend(){
                return num-reference;
            }

            public double getReference() {
                return reference;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getOrder() {
                return order;
            }

            public void setOrder(long order) {
                this.order = order;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
