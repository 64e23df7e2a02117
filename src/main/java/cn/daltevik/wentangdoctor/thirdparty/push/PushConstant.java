/*
 * String constants that identify push targets, grouped in two nested final classes: PageLink holds
 * route keys for pages and PageScheme holds scheme values. Both classes carry only public static
 * final fields, a single INSTANCE and a private constructor. Callers read the fields statically,
 * so the INSTANCE objects are not needed to reach any value.
 */
package cn.daltevik.wentangdoctor.thirdparty.push;

public final class PushConstant {

    /**
     * 推送页面路由
     */
    public static final class PageLink {
        /**
         * These are plain strings, so any comparison against them is exact to the character;
         * editing a value changes which incoming page key it matches.
         */
        public static final String PUSH_PAGE_APP_AUTH = "page-zyys-auth";
        public static final String PUSH_PAGE_APP_HOME = "page-zyys-home";
        public static final String PUSH_PAGE_APP_WITHDRAW= "page-zyys-withdraw";
        public static final String PUSH_PAGE_APP_COURSE_DETAILS = "page-zyys-course-details";
        public static final String PUSH_PAGE_CREDIT_CENTER = "page-credit-center";
        public static final String PUSH_PAGE_TASK_CENTER = "page-task-center";

        public static final String PUSH_PAGE_MEDICAL_CENTER = "page-medical-center";

        public static final String PUSH_PAGE_FOLLOW_UP_PLAN_MAIN = "page-follow-up-plan-main";
        public static final String PUSH_PAGE_FOLLOW_UP_PLAN_TO_BE_EXECUTED = "page-follow-up-plan-to-be-executed";
        public static final String PUSH_PAGE_FOLLOW_UP_PLAN_TO_BE_FINISHED = "page-follow-up-plan-to-be-finished";
        public static final String PUSH_PAGE_FOLLOW_UP_PLAN_PATIENT_LIST = "page-follow-up-plan-patient-list";
        public static final String PUSH_SANOFI_COURSES_DETAIL = "page-sanofi-courses-detail";	

        public static final String PUSH_PAGE_SPECIAL_DISEASE_ORDER_DETAIL="page-special-disease-order-detail";

        public static final String PUSH_PAGE_SPECIAL_DISEASE_PRE_ASSESS_DETAIL="page-special-disease-pre-assess-detail";
        public static final String PUSH_PAGE_SPECIAL_DISEASE_PATIENTS_SERVICE_DETAIL="page-special-disease-patients-service-detail";

        /**
         * Unlike the hyphenated "page-" keys above, these two route values are camel-case and
         * carry no prefix.
         */
        public static final String ROUTE_WRITE_PRECSCRIPTION = "zyWritePrecscription";
        public static final String ROUTE_WRITE_CHINESE_PRECSCRIPTION = "zyWriteChinesePrecscription";
        /**
         * The one instance is built here, and the private constructor below stops other code from
         * creating more.
         */
        public static final PageLink INSTANCE = new PageLink();

        private PageLink() {
        }
    }


    /**
     * 推送页Scheme
     */
    public static final class PageScheme {
        /**
         * The two scheme values: "http" for web (H5) pages and "native" for in-app pages.
         */
        public static final String PUSH_SCHEME_H5 = "http";
        public static final String PUSH_SCHEME_NATIVE = "native";
        /**
         * Same single-instance pattern as PageLink.
         */
        public static final PageScheme INSTANCE = new PageScheme();

        private PageScheme() {
        }
    }
}
