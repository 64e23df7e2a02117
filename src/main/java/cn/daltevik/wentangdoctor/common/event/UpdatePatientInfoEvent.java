/*
 * Event pairing a patient id with an int action type, both set by the constructor into public
 * fields.
 */
package cn.daltevik.wentangdoctor.common.event;

public class UpdatePatientInfoEvent {
    /**
     * patientId 患者id
     * actionType 操作类型
     */
    public long patientId;

    public int actionType;

    public UpdatePatientInfoEvent(long patientId, int actionType) {
        this.patientId = patientId;
        this.actionType = actionType;
    }
}
