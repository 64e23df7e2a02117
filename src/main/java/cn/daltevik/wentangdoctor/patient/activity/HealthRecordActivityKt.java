/*
 * Holds one shared string constant, PATIENT_CID, for other code.
 */
package cn.daltevik.wentangdoctor.patient.activity;

 public  final class HealthRecordActivityKt {
   public static final String PATIENT_CID = "PatientCid";
}
