/*
 * Event carrying a patient id; the no-argument constructor leaves it at 0.
 */
package cn.daltevik.wentangdoctor.common.event;

public class PatientInfoEvent {
    public  long patientId;

    public PatientInfoEvent() {
    }

    public PatientInfoEvent(long patientId) {
        this.patientId = patientId;
    }
}
