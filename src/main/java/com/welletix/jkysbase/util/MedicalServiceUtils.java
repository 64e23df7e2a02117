/*
 * Maps ask-doctor service types to a gestation flag, and condition codes to Chinese display
 * labels.
 */
package com.welletix.jkysbase.util;

public class MedicalServiceUtils {

    /**
     * 问医生服务，是否孕产期服务类型
     */
    public static boolean isGestationType(String serviceType) {
        boolean isGestation = false;
        // A switch on a null String throws NullPointerException, so null is answered as not
        // gestation before the switch.
        if (serviceType == null) {
            return isGestation;
        }
        // Only the exact strings "3", "6", "7", "8" and "9" match; "03" or " 3" return false.
        switch (serviceType) {
            case "3":
            case "6":
            case "7":
            case "8":
            case "9":
                isGestation = true;
                break;
        }
        return isGestation;
    }

    /**
     * 问医生服务，是否孕产期服务类型
     */
    public static boolean isGestationType(int serviceType) {
        boolean isGestation = false;
        switch (serviceType) {
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
                isGestation = true;
                break;
        }
        return isGestation;
    }

    /**
     * 根据病情类型的code值选择需要显示的具体汉字
     */
    public static String getDiabeteTypeStringByCode(int code) {
        String diabeteType = "";
        // Codes 0 to 9 each have a label; any other value, including negatives, falls to the
        // default label.
        switch (code) {
            case 1:
                diabeteType = "1型糖尿病";
                break;
            case 2:
                diabeteType = "2型糖尿病";
                break;
            case 3:
                diabeteType = "妊娠型糖尿病";
                break;
            case 4:
                diabeteType = "其他类型糖尿病";
                break;
            case 5:
                diabeteType = "非糖尿病";
                break;
            case 6:
                diabeteType = "预防妊娠糖尿病";
                break;
            case 0:
                diabeteType = "未确诊，不清楚";
                break;
            case 7:
                diabeteType = "糖耐待测";
                break;
            case 8:
                diabeteType = "妊娠非糖";
                break;
            case 9:
                diabeteType = "糖尿病合并妊娠";
                break;
            default:
                diabeteType = "无";
                break;
        }
        return diabeteType;
    }

}
