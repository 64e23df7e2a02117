/*
 * Holds GO_DETAILS_FOR_RESULT (16), the request code used when a historical record's details are
 * opened for a result.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history;

public final class HistoricalMedicalRecordsRequestCode {
    public static final HistoricalMedicalRecordsRequestCode INSTANCE = new HistoricalMedicalRecordsRequestCode();
    private HistoricalMedicalRecordsRequestCode() {
    }

    /**
     * 用于查看历史病历详细内容
     */
    public static final int GO_DETAILS_FOR_RESULT = 16;
}
