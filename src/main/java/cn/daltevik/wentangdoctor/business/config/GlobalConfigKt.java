/*
 * Holds one shared constant: the tag text used for log output.
 */
package cn.daltevik.wentangdoctor.business.config;

public final class GlobalConfigKt {
    public static final String LOG_TAG = "zhiyun_doctor:";
}
