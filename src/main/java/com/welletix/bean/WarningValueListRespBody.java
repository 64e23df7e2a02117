package com.welletix.bean;

import com.welletix.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of api/alarm/1.0/md_warn_v2_list: the patients with an untreated warning value. The
 * next page is asked for with this page's baseline; hasMore is 0 on the last page.
 */
public class WarningValueListRespBody extends BaseModel {
    private String baseline;
    private int hasMore;
    private List<WarningValue> patients;

    public String getBaseline() {
        return baseline;
    }

    public void setBaseline(String baseline) {
        this.baseline = baseline;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public List<WarningValue> getPatients() {
        return patients;
    }

    public void setPatients(List<WarningValue> patients) {
        this.patients = patients;
    }

    /**
     * A patient's warning: the record it comes from, the patient's name, avatar, age, sex and
     * diabetes type, the warning text (tip), the bought service (0: none), the record's status
     * (2: expired) and the patient's flag. select is the row's choice on the screen, not sent.
     */
    public static class WarningValue implements Serializable {
        private long recordId;
        private long patientId;
        private String name;
        private String avatar;
        private int age;
        private int sex;
        private String diabetesType;
        private String tip;
        private long serviceId;
        private int status;
        private String patientFlag;
        private transient boolean select;

        public long getRecordId() {
            return recordId;
        }

        public long getPatientId() {
            return patientId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getDiabetesType() {
            return diabetesType;
        }

        public String getTip() {
            return tip;
        }

        public long getServiceId() {
            return serviceId;
        }

        public int getStatus() {
            return status;
        }

        public String getPatientFlag() {
            return patientFlag;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
