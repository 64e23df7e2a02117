/*
 * Maps server type codes to patient facts. isGestationType reports whether a string code is one of
 * 3, 6, 7, 8 or 9. getDiabeteTypeStringByCode turns an integer diabetes type code into its Chinese
 * display label. Both methods are static and keep no state.
 */
package com.welletix.jkyscommon;

/**
 * 说明:就诊人的工具类
 *
 */
public class MedicalServiceUtils {


    /**
     *
     * @param type 服务器返回的类型编码
     * @return 是否是孕产妇类型的
     */
    public static boolean isGestationType(String type) {

        // A null check is needed before the switch, because a switch on a null String throws a
        // NullPointerException.
        if (type == null)
            return false;

        boolean isGestation = false;

        // A String switch compares by equals, so padded or zero-prefixed codes such as " 3" or
        // "03" fall to default and give false.
        switch (type){

            case "3" :
            case "6" :
            case "7" :
            case "8" :
            case "9" :
                isGestation = true;
                break;
            default: isGestation = false;
        }
        return isGestation;
    }



    public static String getDiabeteTypeStringByCode(int diabetesTypeCode) {

        String str = "无";

        // Any code outside 0 to 9, negatives included, falls to default and gets the same "无" as
        // the initial value.
        switch (diabetesTypeCode) {
            case 0: str = "未确诊，不清楚";
                break;
            case 1: str = "1型糖尿病";
                break;
            case 2: str = "2型糖尿病";
                break;
            case 3: str = "妊娠型糖尿病";
                break;
            case 4: str = "其他类型糖尿病";
                break;
            case 5: str = "非糖尿病";
                break;
            case 6: str = "预防妊娠糖尿病";
                break;
            case 7: str = "糖耐待测";
                break;
            case 8: str = "妊娠非糖";
                break;
            case 9: str = "糖尿病合并妊娠";
                break;
            default: str = "无";
                break;
        }
        return str;
    }
}
