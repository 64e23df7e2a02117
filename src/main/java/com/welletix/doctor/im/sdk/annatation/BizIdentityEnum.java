/*
 * Source-retained annotation, discarded after compilation, for methods, parameters, fields and
 * locals; its nested String constants name business identities, each value equal to its own name,
 * and as interface fields they are implicitly public static final.
 */
package com.welletix.doctor.im.sdk.annatation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface BizIdentityEnum {
    //C端
    String C_TERMINAL = "C_TERMINAL";
    //新零售
    String NEW_RETAIL = "NEW_RETAIL";
    //老IM兼容
    String OLD_IM = "OLD_IM";
    //互联网医院
    String INTERNET_HOSPITAL = "INTERNET_HOSPITAL";
    //保险
    String INSURANCE = "INSURANCE";
    //药房
    String DRUGSTORE = "DRUGSTORE";
    //商保
    String BUSINESS_UNION = "BUSINESS_UNION";
    //同事
    String DOCTOR_CO = "DOCTOR_CO";
    //药代
    String MEDIC_SALE = "MEDIC_SALE";

}
