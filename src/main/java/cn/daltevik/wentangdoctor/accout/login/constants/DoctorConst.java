/*
 * Holds constants shared across the doctor app: fixed strings used as keys or identifiers, status
 * codes for authentication and prescription access, monitor types and page codes for certificate
 * screens. Most int and String fields are static but not final, so they can be reassigned at
 * runtime; only the final ones are compile-time constants.
 */
package cn.daltevik.wentangdoctor.accout.login.constants;

//医生常量
public class DoctorConst {

    public static final String APP_NAME = "91jkys";

    /**
     * The five authentication statuses use the distinct values 0 to 4, but not in the order they
     * are declared: passed is 0 and pending is 4.
     */
    public static int AUTHENTICATION_UNPASS_STATUS = 4;//待通过
    public static int AUTHENTICATION_PASS_STATUS = 0;//已经通过

    public static int AUTHENTICATION_INVALID = 1;//未知无效
    public static int AUTHENTICATION_UNIDENTITY = 2;//未审核
    public static int AUTHENTICATION_IDENTITYING = 3;//审核中


    public static final String SMS_NUMBER = "106905705937891216";


    public static String CHR_WEIBO_AccessToken;
    public static String MOBILE = "";
    public static String CID = "cid";

    public static final String TASK_CHECK_DOC_PRIVATE = "task_check_doc_private";

    public static int SUGAR_MONITOR = 1;

    public static int DRUG_MONITOR = 2;

    public static String SYSCONF_HEALTHGUIDE = "sysconf-healthGuide";

    public static String SYSCONF_HEALTHGUIDE_VERSION = "sysconf-healthGuide-version";

    public static String SHOW_NEW_ICON = "show_new_icon";

    /**
     * Prescription statuses run 0 to 3: not opened, opened, reviewing, refused.
     */
    public static int PRESCRIPTION_UNOPEN_STATUS = 0;//未开通
    public static int PRESCRIPTION_OPEN_STATUS = 1;//已开通
    public static int PRESCRIPTION_REVIEWING_STATUS = 2;//审核中
    public static int PRESCRIPTION_REFUSED_STATUS = 3;//已拒绝

    /**
     * Page codes 1 to 6 are all distinct, with separate codes 5 and 6 for the second pages of the
     * practice and qualification certificates.
     */
    public static final int ID_CARD_PAGE = 0x01;
    public static final int PRACTICE_CERTIFICATE_PAGE = 0x02;
    public static final int QUALIFICATION_CERTIFICATE_PAGE = 0x03;
    public static final int JOB_TITLE_CERTIFICATE_PAGE = 0x04;
    public static final int PRACTICE_CERTIFICATE_SECOND_PAGE = 0x05;
    public static final int QUALIFICATION_CERTIFICATE_SECOND_PAGE = 0x06;
}
