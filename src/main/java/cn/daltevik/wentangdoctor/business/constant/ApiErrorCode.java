/*
 * Holds one API error-code string constant in a class that cannot be instantiated from outside and
 * has a single shared INSTANCE.
 */
package cn.daltevik.wentangdoctor.business.constant;

public final class ApiErrorCode {
    private ApiErrorCode() {
    }

    public static final ApiErrorCode INSTANCE = new ApiErrorCode();

    public static final String IM_USER_NOT_IN_GROUP = "SHARE_IM-USER-NOT_IN_GROUP";

}
