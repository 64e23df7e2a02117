/*
 * Lists the states a prescription rich link message can take, each pairing a description text with
 * a short status string: AUDIT, REJECT or DISUSED.
 */
package com.welletix.doctor.im.sdk.client;

public enum RichLinkMessageTypeStatus {

    // 续方的 richlink 类型-通过
    DOCTOR_E_PRESCRIPTION_AUDIT("续方的richlink类型_通过","AUDIT"),

    // 续方的 richlink 类型的状态-驳回
    DOCTOR_E_PRESCRIPTION_REJECT("续方的 richlink 类型的状态_驳回","REJECT"),

    // 处方的 richlink 类型的状态-作废
    DOCTOR_E_PRESCRIPTION_DISUSED("处方的 richlink 类型的状态_作废","DISUSED");

    RichLinkMessageTypeStatus(String value, String status) {
        this.value = value;
        this.status = status;
    }

    private final String value;
    private final String status;

    /**
     * Returns the short status string, not the description that getValue returns.
     */
    public final String getStatus() {
        return status;
    }

    public final String getValue() {
        return value;
    }
}
