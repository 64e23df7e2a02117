/*
 * One page of list items: the outer bean carries the page number, the page size and the item list,
 * and each DataBean item holds ids, timestamps, a title and an int read status. Items take their
 * identity from id and createTime together, so sets and maps merge items that share both values
 * even when the other fields differ. The read state is an int where 0 means unread, and it can be
 * written directly or through a boolean helper.
 */
package cn.daltevik.wentangdoctor.home.consultation.data;

import java.util.List;
import java.util.Objects;

public class PrescriptionListBean {
    private List<DataBean> data;
    private int pageNo;
    private int pageSize;

    public List<DataBean> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public static class DataBean  {
        /**
         * Boxed, so unlike the primitive fields it can be null, and getCoutDownHideStatus passes
         * that null through.
         */
        private Boolean coutDownHideStatus;
        private long createTime;
        private long expireTime;
        private long id;
        private long submitterUcId;
        /**
         * isHasUnreadMsg treats 0 as unread. setIsHasUnreadMsg writes only 0 or 1, but
         * setReadStatus accepts any int, and every non-zero value reads as read, e.g. 2 gives
         * false.
         */
        private int readStatus;
        private String title;
        private int advisoryType;

        private long groupId;
        private int openApiSource;

        public int getAdvisoryType() {
            return advisoryType;
        }

        public void setAdvisoryType(int advisoryType) {
            this.advisoryType = advisoryType;
        }

        public Boolean getCoutDownHideStatus() {
            return coutDownHideStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public long getGroupId() {
            return groupId;
        }

        public long getId() {
            return id;
        }

        public int getOpenApiSource() {
            return openApiSource;
        }

        public long getSubmitterUcId() {
            return submitterUcId;
        }



        /**
         * Never returns null: a null title, including one never set, comes back as the empty
         * string, while setTitle still stores null as given.
         */
        public String getTitle() {
            if (title == null) {
                return "";
            } else {
                return title;
            }
        }

        public void setCoutDownHideStatus(Boolean coutDownHideStatus) {
            this.coutDownHideStatus = coutDownHideStatus;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Maps true to 0 and false to 1, the inverse of isHasUnreadMsg. status is unboxed, so a
         * null argument throws NullPointerException.
         */
        public void setIsHasUnreadMsg(Boolean status) {
            if (status) {
                this.readStatus = 0;
            } else {
                this.readStatus = 1;
            }
        }

        public void setOpenApiSource(int openApiSource) {
            this.openApiSource = openApiSource;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public void setSubmitterUcId(long submitterUcId) {
            this.submitterUcId = submitterUcId;
        }



        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public boolean equals(Object o) {
            // Two items are equal when id and createTime both match.
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // Checking instanceof rather than getClass lets a subclass instance compare equal when
            // id and createTime match; title, readStatus and all other fields are ignored.
            if (o instanceof DataBean) {
                return this.id == ((DataBean) o).id && this.createTime == ((DataBean) o).createTime;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Built from id and createTime, the same pair equals checks.
            return Objects.hash(id, createTime);
        }

        public boolean isHasUnreadMsg() {
            return readStatus == 0;
        }


    }
}
