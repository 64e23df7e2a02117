/*
 * Describes a day-by-day schedule of check points as a three-level tree of plain beans: the result
 * holds a list of days, each day holds its check points, and each check point may hold one
 * measured value with its id, status text and source. None of the classes has any logic, so they
 * are filled entirely by whatever code calls the setters. Every getter returns the stored
 * reference itself, so a caller that changes a returned list changes this object. The nested
 * classes are static, so each level can be built without an instance of the level above it.
 */
package com.albebex.result;

import com.welletix.model.BaseModel;

import java.util.List;

public class SmbgDetectInfoResult extends BaseModel {
    /**
     * Stays null until setDayDataList is called; the getter does not substitute an empty list.
     */
    private List<DayDataListBean> dayDataList;

    public List<DayDataListBean> getDayDataList() {
        return dayDataList;
    }

    public void setDayDataList(List<DayDataListBean> dayDataList) {
        this.dayDataList = dayDataList;
    }

    public static class DayDataListBean {
        private String dateTitle;
        /**
         * The two booleans and todayTS are primitives, so a day that never had them set reads as
         * false, false and 0.
         */
        private boolean today;
        private String weekdayTitle;
        private long todayTS;
        /**
         * May be null or empty for a day; nothing here requires a day to have any check points.
         */
        private List<CheckPointsBean> checkPoints;
        private boolean returnVisit;

        public boolean isReturnVisit() {
            return returnVisit;
        }

        public void setReturnVisit(boolean returnVisit) {
            this.returnVisit = returnVisit;
        }

        public long getTodayTS() {
            return todayTS;
        }

        public void setTodayTS(long todayTS) {
            this.todayTS = todayTS;
        }

        public boolean isToday() {
            return today;
        }

        public void setToday(boolean today) {
            this.today = today;
        }

        public String getWeekdayTitle() {
            return weekdayTitle;
        }

        public void setWeekdayTitle(String weekdayTitle) {
            this.weekdayTitle = weekdayTitle;
        }

        public String getDateTitle() {
            return dateTitle;
        }

        public void setDateTitle(String dateTitle) {
            this.dateTitle = dateTitle;
        }

        public List<CheckPointsBean> getCheckPoints() {
            return checkPoints;
        }

        public void setCheckPoints(List<CheckPointsBean> checkPoints) {
            this.checkPoints = checkPoints;
        }

        public static class CheckPointsBean {
            /**
             * Declared as Object, so readers must test its runtime type before use; the getter
             * hands back whatever was stored, including null.
             */
            private Object collectTime;
            private String period;
            private boolean recommended;
            /**
             * Stays null for a check point that has no recorded value, so getValue().getValue()
             * needs a null check first.
             */
            private ValueBean value;
            private String remark;
            /**
             * Kept separately from the day's own todayTS; nothing in these classes keeps the two
             * equal.
             */
            private long todayTS;

            public Object getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(Object collectTime) {
                this.collectTime = collectTime;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public boolean isRecommended() {
                return recommended;
            }

            public void setRecommended(boolean recommended) {
                this.recommended = recommended;
            }

            public ValueBean getValue() {
                return value;
            }

            public void setValue(ValueBean value) {
                this.value = value;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public long getTodayTS() {
                return todayTS;
            }

            public void setTodayTS(long todayTS) {
                this.todayTS = todayTS;
            }

            /**
             * Its getValue returns the primitive double, whereas CheckPointsBean.getValue returns
             * this bean; the shared name is easy to mix up.
             */
            public static class ValueBean {
                /**
                 * Unset numeric fields read as 0 and 0.0, which cannot be told apart from a real
                 * zero.
                 */
                private int id;
                private String qualified;
                private double value;
                private String source;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getQualified() {
                    return qualified;
                }

                public void setQualified(String qualified) {
                    this.qualified = qualified;
                }

                public double getValue() {
                    return value;
                }

                public void setValue(double value) {
                    this.value = value;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }
            }
        }
    }
}
