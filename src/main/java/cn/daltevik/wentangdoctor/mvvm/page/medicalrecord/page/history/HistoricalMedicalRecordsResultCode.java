/*
 * Holds SELECT_OK (16), the result code the historical records list returns once a record has been
 * selected.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.history;

public final class HistoricalMedicalRecordsResultCode {
    public static final HistoricalMedicalRecordsResultCode INSTANCE = new HistoricalMedicalRecordsResultCode();
    private HistoricalMedicalRecordsResultCode() {
    }

    /**
     * “选择完成”回跳返回结果
     */
    public static final int SELECT_OK = 16;
}
