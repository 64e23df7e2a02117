package com.ixrelor.area_doctor.area_main.tag;

import java.io.Serializable;
import java.util.List;

/** The messages sent to one tag's patients, kept on the phone under the tag's id (AnnounceActivity). */
public class NoticeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    /** One sent message and when it was sent (ms). */
    public static class Notice implements Serializable {
        private static final long serialVersionUID = 1L;

        private long time;
        private String message;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
