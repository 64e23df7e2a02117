/*
 * Lists the kinds of rich link message, each carrying a description text, a numeric type code and
 * a style string.
 */
package com.welletix.doctor.im.sdk.client;

/**
 * 富链接消息的类型
 */

public enum RichLinkMessageType {

    // 续方的richlink类型
    DOCTOR_E_PRESCRIPTION("续方的richlink类型",101,"doctor-e-prescription");

    /**
     * DOCTOR_E_PRESCRIPTION passes code 101 and style "doctor-e-prescription" here.
     */
    RichLinkMessageType(String value, int type,String style) {
        this.value = value;
        this.type = type;
        this.style = style;
    }

    private final String value;
    private final int type;
    private final String style;

    public final String getStyle() {
        return style;
    }

    public final int getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }
}
