/*
 * Holds a single public int constant whose value is 1.
 */
package cn.daltevik.wentangdoctor.annotation;

public final class SendMassMessagePageTypeKt {
    public static final int UNTREATED_WARNING_MANAGE = 1;
}
