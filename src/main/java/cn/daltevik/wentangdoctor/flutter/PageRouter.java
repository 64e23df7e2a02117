/*
 * Routes page URLs either to Flutter pages run by FlutterBoost or to native Android activities.
 * openPageByUrl drops any query after "?" and picks a handler by scheme prefix. "flutter" URLs go
 * to FlutterBoost.open. "native" URLs go to openNativePage, which matches the exact URL against
 * the constants below and starts the matching activity from ActivityController's top activity. The
 * "sample" fragment URL starts FlutterFragmentPageActivity. openPageByOptions handles routes that
 * arrive as FlutterBoostRouteOptions, and finishAndResult closes an activity with a result Intent.
 * Route arguments travel as a raw Map whose keys the native branches read, cast and sometimes
 * remove.
 */
package cn.daltevik.wentangdoctor.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.credit.page.account.add.AddWithdrawAccountActivity;
import cn.daltevik.wentangdoctor.credit.page.account.list.WithdrawAccountListActivity;
import cn.daltevik.wentangdoctor.im.activity.PatientLatest14DaysSMBGActivity;
import cn.daltevik.wentangdoctor.im.activity.TemplateActivity;
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.prescription.PrescriptionChatActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.service.ServiceChatActivity;
import cn.daltevik.wentangdoctor.mvvm.page.drugdetails.DrugDetailsActivity;
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.orderdetails.DrugOrderDetailsActivity;
import cn.daltevik.wentangdoctor.mvvm.page.electronicsignature.ElectronicSignatureActivity;
import cn.daltevik.wentangdoctor.mvvm.page.face.MyFaceCameraActivity;
import cn.daltevik.wentangdoctor.mvvm.page.home.healthmanagerteam.HealthManagerTeamListActivity;
import cn.daltevik.wentangdoctor.mvvm.page.immersive.ImmersiveTitleActivity;
import cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details.MedicalRecordDetailsActivity;
import cn.daltevik.wentangdoctor.mvvm.page.ocr.OcrCameraActivity;
import cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate.PrescriptionTemplateListActivity;
import cn.daltevik.wentangdoctor.mvvm.page.setting.TestSettingActivity;
import cn.daltevik.wentangdoctor.patient.activity.HealthRecordActivity;
import cn.daltevik.wentangdoctor.utils.login.LoginHelper;

import com.peldebex.mobile.ocr.ui.camera.FaceCameraActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.welletix.common.ActivityController;
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageRouter {
    /**
     * openPageByUrl tests URLs with startsWith against this prefix and NATIVE_PAGE_URL, so the
     * scheme alone decides which handler runs.
     */
    public static final String FLUTTER_PAGE_URL = "flutter";//flutter页面是以flutter开头的uri
    public static final String NATIVE_PAGE_URL = "native";//native页面是以native开头的uri

    /**
     * The native record branches read this upper-case "ID" key through getCid, while
     * openPatientDetialPage sends the lower-case KEY_FLUTTER_PATIENT_ID. The two keys are distinct
     * map entries, so a caller must use the one its target page reads.
     */
    public static final String KEY_PATIENT_ID = "key_patient_ID";//患者ID
    public static final String KEY_FLUTTER_PATIENT_ID = "key_patient_id";//flutter页面的患者ID
    public static final String KEY_RECORD_DATA = "key_record_data";//病历夹数据，用于建档
    public static final String KEY_IM_CHAT_GROUP_ID="key_group_id";//im聊天分组id

    /**
     * flutter页面
     */
    //首页
    public static final String zyTabHomePage = "native://zyTabHomePage";//tab 首页
    public static final String zyTabPatientMain = "flutter://zyTabPatientMain";//tab 我的患者

    public static final String zyWarningManagerPage = "flutter://zyWarningManagerPage";//预警管理
    //登录页面
    public static final String zyLoginWithPassword = "flutter://zyLoginWithPassword";//密码登录页

    public static final String zySMBG = "native://zySMBG";//血糖
    public static final String zyBloodPressure = "native://zyBloodPressure";//血压
    public static final String zyLipidLevels = "native://zyLipidLevels";//血脂
    public static final String zyHeartRate = "native://zyHeartRate";//心率
    public static final String zyWeight = "native://zyWeight";//体重
    public static final String zyDietaryRecord = "native://zyDietaryRecord";//饮食
    public static final String zySportRecord = "native://zySportRecord";//运动

    public static final String zyPatientMain = "flutter://zyPatientMain";//患者主页面
    //我的，包括修改信息、设置、打款账户
    public static final String zyServiceFee = "flutter://zyServiceFee";//服务金
    public static final String zyMyMain = "flutter://zyMyMain";//我的
    public static final String zyWithdrawCreditPage = "flutter://zyWithdrawCreditPage";//提现credit
    public static final String zyTaskCenterPage = "flutter://zyTaskCenterPage";//任务中心
    public static final String zyWithdrawAccountList = "flutter://zyWithdrawAccountList";//打款账户列表


    public static final String zyRecommendQRCode = "flutter://zyRecommendQRCode";
    public static final String zyMedicalCenter = "flutter://zyMedicalCenter";

    //特殊病配置
    public static final String zySpecialDisease = "flutter://zySpecialDisease";//特殊病配置
    public static final String zySpecialDiseaseOrderDetail = "flutter://zySpecialDiseaseOrderDetail";//特殊病-已完成/取消的服务单
    public static final String zySpecialDiseasePatientsServiceDetail = "flutter://zySpecialDiseasePatientsServiceDetail";//特殊病-准备完成服务
    public static final String zySpecialDiseasePreAssessDetail = "flutter://zySpecialDiseasePreAssessDetail";//特殊病-朕备服务预评估
    public static final String zySpecialDiseaseWriteOffScan = "flutter://zySpecialDiseaseWriteOffScan";//特殊病-核销二维码

    //随访计划
    public static final String zyFollowUpPlanMain = "flutter://zyFollowUpPlanMain";//随访计划主页
    public static final String zySetBloodSugarTargetForPatient = "flutter://zySetBloodSugarTargetForPatient";
    public static final String zyFollowUpPlanList = "flutter://zyFollowUpPlanList";//随访计划列表
    public static final String zyFollowUpToBeFinishedList = "flutter://zyFollowUpToBeFinishedList";//随访问题计划
    public static final String zyFollowUpToBeExecutedList = "flutter://zyFollowUpToBeExecutedList";//随访计划计划

    public static final String zyRecordCourseSetPage = "flutter://zyRecordCourseSetPage";//录课设置
    public static final String zyMyCourseDetailPage = "flutter://zyMyCourseDetailPage";
    public static final String zyRecordCourseFromLocalPage = "flutter://zyRecordCourseFromLocalPage";//录课从本地选视频
    public static final String zyVideoSetPage = "flutter://zyVideoSetPage";//视频设置
    public static final String zySanofiHome = "flutter://zySanofiHome";
    public static final String zyDtpSendPrescription = "flutter://zyDtpSendPrescription";//发送处方
    public static final String zyDtpPrescriptionList = "flutter://zyDtpPrescriptionList";
    public static final String zyHistoryTaskPage = "flutter://zyHistoryTaskPage";//历史任务
    public static final String zyCourseCenterPage = "flutter://zyCourseCenterPage";//课程中心
    public static final String zySanofiCoursesDetail = "flutter://zySanofiCoursesDetail";//专属课程内容（赛诺菲）
    public static final String zyShoppingCartPage = "flutter://zyShoppingCartPage";//购物车
    public static final String zyServicePackRecommendPage = "flutter://zyServicePackRecommendPage";//服务包推荐
    public static final String zyReleaseCoursePage = "flutter://zyReleaseCoursePage";//发布课程
    public static final String zySelectCoursewarePage = "flutter://zySelectCoursewarePage";//选课件
    public static final String zyAddWithdrawAccount = "native://AddWithdrawAccount";//添加打款账户
    public static final String zyAuthBasicInfo = "native://zyAuthBasicInfo";//基础信息校准
    /**
     * Private, so outside code reaches it only through openRealNameCertification.
     * zyNameCertification holds the same URL string and is public.
     */
    private static final String zyRealnameCertification = "flutter://zyRealnameCertification"; //打款账户中实名认证

    public static final String zyIMCommonWordsManager = "flutter://zyIMCommonWordsManager";//IM常用语
    public static final String zyIMAddCommonWords = "flutter://zyIMAddCommonWords";//IM常用语-编辑 添加
    public static final String zyOnlineService = "native://zyOnlineService";//在线客服
    public static final String zyCertificationRecord = "native://zyCertificationRecord";
    public static final String zyIncomeMyscore = "native://zyIncomeMyscore";

    public static final String faceVerificationPage = "native://faceVerificationPage";
    public static final String faceVerificationTestPage = "native://faceTest";//人脸测试页面

    /**
     * Uses the "sample" scheme and is the last prefix openPageByUrl checks. Its branch starts
     * FlutterFragmentPageActivity and ignores both the arguments and the request code.
     */
    public static final String FLUTTER_FRAGMENT_PAGE_URL = "sample://flutterFragmentPage";

    //拜访人数统计使用
    public static final String zyInvitePatient = "flutter://zyInvitePatient";//拜访人数统计使用
    public static final String zyServiceSet = "flutter://zyServiceSet";//服务
    public static final String zyHomeMassMessage = "flutter://zyHomeMassMessage";

    public static final String zyHomeSystemMessage = "flutter://zyHomeSystemMessage";//系统消息
    public static final String zyWithdrawMyScorePage = "flutter://zyWithdrawMyScorePage";//我的积分
    public static final String zyMassMessage = "flutter://zyGroupMassMessage";//分组群发

    public static final String zyFlutterRouristsPage = "flutter://zyFlutterRouristsPage";

    /**
     * native页面
     */

    public static final String zyLogin = "native://zyLogin";//登录页
    public static final String zyMedicalRecordDetail = "native://zyMedicalRecordDetail";//病历详情页
    public static final String zyIMChat = "native://zyIMChat";//im聊天记录页面
    public static final String welveDexManagerTeam = "native://welveDexManagerTeam";//健康管理团队
    public static final String zyWebView = "native://zyWebView";//webview页面
    public static final String zyClosePage = "native://zyClosePage";//关闭页面
    public static final String zyBackPage = "native://zyBackPage";//回到页面
    public static final String zyBackMainPage = "native://zyBackMainPage";//回到主页
    public static final String zyGuideTemplate = "native://zyGuideTemplate";//教育指导
    public static final String zyPrescriptionTemplateList = "native://zyPrescriptionTemplateList";//处方模板
    public static final String zyDrugStorePrescriptionAudit = "flutter://zyDrugStorePrescriptionAudit";
    public static final String zyWestPrescriptionTemplateList = "native://zyWestPrescriptionTemplateList";//西药处方模板
    public static final String zyTCMPrescriptionTemplateList = "flutter://zyTCMPrescriptionTemplateList";//中药处方模板

    public static final String zyDevelopers = "native://zyDevelopers";//开发者工具
    public static final String zyConsulationList = "native://consulationList";
    public static final String zyElectronicSignature = "native://zyElectronicSignature";//电子签名
    public static final String zyRecognitionIDCardFacePositive = "native://zyRecognitionIDCardFacePositive";//身份证正面点击
    public static final String zyRecognitionIDCardFaceNegative = "native://zyRecognitionIDCardFaceNegative";//身份证反面点击
    public static final String zyMedicineWebView = "native://zyMedicineWebView";//药品详情
    public static final String zyPrescriptionMainPage = "flutter://zyPrescriptionMainPage";//处方主页面
    public static final String zyPatientDetail = "flutter://zyPatientDetail";//患者详情
    public static final String zyAddMedicalRecord = "flutter://zyAddMedicalRecord";//新增病历
    /**
     * Same string as the private zyRealnameCertification, so both constants open the same Flutter
     * page.
     */
    public static final String zyNameCertification = "flutter://zyRealnameCertification";//实名认证
    public static final String zyPharmacyMain = "flutter://zyDrugStoreHomePage";//药店
    public static final String zyMedicineRecordDetail = "native://zyMedicineRecordDetail";//服药记录
    public static final String zyDrugRecommendationPage = "flutter://zyDrugRecommendationPage";

    public static final String keyCourseId = "courseId";
    public static final String keyUserCourseId = "userCourseId";

    public static final String zyPrivacyManagementPage = "flutter://zyPrivacyManagementPage";//个人小程序分享设置
    public static final String zyAccountSecurityPage = "flutter://zyAccountSecurityPage";//个人小程序账号安全
    public static final String zyDrugStoreChat = "native://zyDrugStoreChat";//im 在线问诊跳转页面
    public static final String zyMsgNotificationSetPage = "flutter://zyMsgNotificationSetPage";//预约消息提前通知
    public static final String zyCredentialsAdd = "flutter://zyCredentialsAdd";//添加证件
    public static final String zyRecommendedManagementPage = "flutter://zyRecommendedManagementPage";//个人小程序推荐医药管理页
    public static final String zyDevelopDemoPage = "flutter://zyDevelopDemoPage";
    public static final String zyArticleManagementPage = "flutter://zyArticleManagementPage";//个人小程序个人文章管理页
    public static final String zyAdManagementPage = "flutter://zyAdManagementPage";//个人小程序个人广告管理页
    public static final String zyChineseHerbPrescriptionPage = "flutter://zyChineseHerbPrescriptionPage";

    public static final Map<String, String> pageName;

    static {
        // Double-brace initialisation makes an anonymous HashMap subclass and fills it once, when
        // the class is loaded.
        pageName = new HashMap<String, String>() {{
            put("first", "first");
            put("second", "second");
            put("tab", "tab");
            put("f2f_first", "f2f_first");
            put("f2f_second", "f2f_second");
            put("sample://flutterPage", "flutterPage");

        }};
    }

    public final static String WILL_POP_SCOPE = "WillPopScope_";
    /**
     * Starts as null, and nothing in this class assigns it, so any reader must handle null.
     */
    public static List<Object> WILL_POP_SCOPE_LIST = null;
    // Flutter pages whose container (ZyBoostFlutterActivity) re-attaches to the engine when it comes back after another
    // Flutter page closed; this version lists none.
    public static final List<String> WHITE_LIST = new ArrayList<>();

    /**
     * flutter页面的参数
     */
    public static final String SHOW_APPBAR_KEY = "showAppbar";

    /**
     * 公共的跳转函数
     */
    public static boolean openPageByUrl(Context context,String pageUrl,Map arguments){
        // Delegates with request code 0, so the opened page is not started for a distinct result
        // code.
        return openPageByUrl(context, pageUrl, arguments, 0);
    }

    /**
     * Boxes the id into the lower-case Flutter key and opens the Flutter patient detail page with
     * request code 0. It returns whatever openPageByUrl reports.
     */
    public static boolean openPatientDetialPage(Context context, Long patientId){
        Map args = new HashMap<>();
        args.put(KEY_FLUTTER_PATIENT_ID,patientId);
        return openPageByUrl(context,zyPatientDetail, args);
    }

    /**
     * The boolean from openPageByUrl is discarded, so the caller cannot tell whether the page
     * opened.
     */
    public static void openRealNameCertification(Activity activity) {
        openPageByUrl(activity,zyRealnameCertification, new HashMap<>());
    }


    /**
     * Returns true once a handler accepts the URL, false for an unknown scheme, and false when
     * anything thrown inside a handler is caught.
     */
    public static boolean openPageByUrl(Context context, String pageUrl, Map arguments, int requestCode) {

        String pageName = pageUrl.split("\\?")[0];
        try {
            // The order of checks matters only in that each prefix is tested with startsWith. A
            // URL matching none of the three prefixes falls through to the final false.
            if (pageUrl.startsWith(FLUTTER_PAGE_URL)) {
                FlutterBoostRouteOptions options =
                        new FlutterBoostRouteOptions.Builder()
                                .pageName(pageName)
                                .arguments(arguments)
                                .requestCode(requestCode)
                                .build();
                // Returns true as soon as FlutterBoost accepts the options. Whether the Flutter
                // side knows the page name is not checked here.
                FlutterBoost.instance().open(options);
                return true;
            }else if (pageUrl.startsWith(NATIVE_PAGE_URL)) {
                // The boolean from openNativePage is ignored. Any native URL therefore reports
                // true unless a branch throws, even when no branch matched or nothing was opened.
                openNativePage(pageName, arguments, requestCode);
                return true;
            }else if (pageUrl.startsWith(FLUTTER_FRAGMENT_PAGE_URL)) {
                context.startActivity(new Intent(context, FlutterFragmentPageActivity.class));
                return true;
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }


    /**
     * Sends the selected patient ids to the Flutter group-message page as one string argument, not
     * as an array.
     */
    public static boolean openMassMsgPage(Context context, long[] patientIds,
                                          int requestCode){
        // Returning true here means callers cannot tell an empty selection from a page that
        // opened.
        if (patientIds == null || patientIds.length == 0) return true;//意味着什么都不做
        Map<String,Object> args = new HashMap<>();
        // Builds a JSON-style list. For {12, 34}, the loop adds "12", then a comma because i is
        // not the last index, then "34", giving "[12,34]" under massKeySelectedPatientIds.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for(int i = 0; i < patientIds.length; i++){
            builder.append(patientIds[i]);
            if (i != patientIds.length - 1){
                builder.append(",");
            }
        }
        builder.append("]");
        args.put(massKeySelectedPatientIds,builder.toString());
        return openPageByUrl(context, zyMassMessage,args,requestCode);
    }


    /**
     * openMassMsgPage never sets this key; only the selected-id key is put into the arguments.
     */
    public static final String massKeyPopBackPage = "key_pop_back_page";//需要返回的页面返回为frist值,进入页面便于与pop操作不同
    public static final String massKeySelectedPatientIds = "key_selected_patient_ids";//群发页面的选择 id列表


    /**
     * Native页面
     */

    private static boolean openNativePage(String url, Map arguments, int requestCode) {
        if (zyLogin.equals(url)) {
            // Login data is cleared before the login page opens, so the page does not start with
            // stale session state.
            LoginHelper.getInstance().resetAllData();
            LoginHelper.getInstance().toLoginPage();
        } else if (zySMBG.equals(url)) {
            // Blood glucose has its own 14-day activity. The other record types below share
            // HealthRecordActivity, and the first argument picks its tab: 1 blood pressure, 2
            // lipids, 3 heart rate, 4 weight, 5 diet, 6 sport.
            return toPatientRecordPageSMBG(getCid(arguments));
        } else if (zyBloodPressure.equals(url)) {
            return toPatientRecordPage(1, getCid(arguments));
        } else if (zyLipidLevels.equals(url)) {
            return toPatientRecordPage(2, getCid(arguments));
        } else if (zyHeartRate.equals(url)) {
            return toPatientRecordPage(3, getCid(arguments));
        } else if (zyWeight.equals(url)) {
            return toPatientRecordPage(4, getCid(arguments));
        } else if (zyDietaryRecord.equals(url)) {
            return toPatientRecordPage(5, getCid(arguments));
        } else if (zySportRecord.equals(url)) {
            return toPatientRecordPage(6, getCid(arguments));
        } else if (zyMedicalRecordDetail.equals(url)) {
            MedicalRecordDataBean recordDataBean = null;
            if (arguments.containsKey(KEY_RECORD_DATA)) {
                try {
                    // Flutter passes the record as a generic map. Serialising it to JSON and
                    // parsing it back with Gson turns it into MedicalRecordDataBean. If parsing
                    // fails or the key is absent, the bean stays null and the detail page is still
                    // opened with null.
                    recordDataBean = GsonUtil.getCommonGson().fromJson(GsonUtil.getCommonGson().toJson(arguments.get(KEY_RECORD_DATA)), MedicalRecordDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return toMedicalRecordDetailPage(recordDataBean);
        } else if (zyIMChat.equals(url)) {
            // The group id may arrive as Long or Integer, depending on how large the value was
            // when it crossed from Flutter. Any other type, or a missing key, opens nothing and
            // falls through to false.
            if (arguments.containsKey(KEY_IM_CHAT_GROUP_ID)) {
                if(arguments.get(KEY_IM_CHAT_GROUP_ID) instanceof Long) {
                    return toImChat((Long) arguments.get(KEY_IM_CHAT_GROUP_ID));
                }else if(arguments.get(KEY_IM_CHAT_GROUP_ID) instanceof Integer){
                    return toImChat(((Integer) arguments.get(KEY_IM_CHAT_GROUP_ID)).intValue());
                }
            }
        } else if (zyIncomeMyscore.equals(url)) {
            toMyCreditPage();
        } else if (welveDexManagerTeam.equals(url)) {
            toHealthManagerTeamListPage();
        } else if (zyAuthBasicInfo.equals(url)) {   //修改基础信息刷新页面
            // The refresh flag is set to true whenever the key is present, whatever its value.
            // key_type is unboxed through an int cast, so a non-Integer value throws, and
            // openPageByUrl turns that into false.
            Intent intent = new Intent(getTopActivity(), BasicInfoActivity.class);
            if (arguments.containsKey("key_is_refresh_info")) {
                intent.putExtra("key_is_refresh_info", true);
            }
            if (arguments.containsKey("key_type")) {
                intent.putExtra("key_type", (int) arguments.get("key_type"));
            }
            getTopActivity().startActivity(intent);
        }else if (zyWebView.equals(url)) {
            return toWebView(arguments, requestCode);
        } else if (zyClosePage.equals(url)) {
            // 关闭页面
            PageRouterParams params = PageRouterParams.INSTANCE;
            // key_page_router must be present, or toString throws on null. The key is removed
            // before the call, so closePage receives only the result data. The caller's map is
            // changed in place.
            String pageKey = arguments.get("key_page_router").toString();
            // 因为key_page_router是固定的，所以需要删除
            arguments.remove("key_page_router");
            return FlutterActivityStackManager.Companion.closePage(pageKey,arguments);
        } else if (zyBackPage.equals(url)) {
            // 回退到某页面
            PageRouterParams params = PageRouterParams.INSTANCE;
            // Works like the close branch but with the "toPage" key. The map left after removal is
            // handed to backPage as the data for the target page.
            String pageKey = arguments.get("toPage").toString();
            // 因为toPage是固定的，所以需要删除
            arguments.remove("toPage");
            return FlutterActivityStackManager.Companion.backPage(pageKey, arguments);
        } else if (zyBackMainPage.equals(url)) {

            // The home activity is shown from the top activity, and the branch falls through to
            // return false.
            MainActivityNew.show(getTopActivity(), false);

        } else if (zyGuideTemplate.equals(url)) {
            // 发送模板消息 患者页面的教育指导(身份证)
            TemplateActivity.showSendMassMessage(getTopActivity(), 0 , true,1004); //发送宣教消息
            return true;

        } else if (zyPrescriptionTemplateList.equals(url) || zyWestPrescriptionTemplateList.equals(url)) {
            // IM 处方模板
            Boolean showChineseHerb;
            // Only a non-Boolean value throws ClassCastException and falls back to false. An
            // absent key makes get return null, and that null is passed on unchanged.
            try {
                showChineseHerb = (Boolean) arguments.get("showChineseHerb");
            } catch (Exception e) {
                showChineseHerb = false;
            }
            PrescriptionTemplateListActivity.startActivityForResult(getTopActivity(), 0, -1, showChineseHerb);
        } else if (zyWithdrawAccountList.equals(url)) {
            WithdrawAccountListActivity.Companion.startActivity(getTopActivity());
            return true;
        } else if (zyAddWithdrawAccount.equals(url)) {
            AddWithdrawAccountActivity.Companion.startActivity(getTopActivity(), -1);
            return true;
        } else if (zyRealnameCertification.equals(url)) {
            // Re-enters openPageByUrl with the same flutter URL, so the page opens through
            // FlutterBoost with empty arguments rather than through a native activity.
            openPageByUrl(getTopActivity(),zyRealnameCertification,new HashMap());
            return true;
        } else if (zyCertificationRecord.equals(url)) {
            BasicInfoActivity.Companion.startActivity(getTopActivity());
            return true;
        } else if (zyOnlineService.equals(url)) {
            // serverGroupInfo is a JSON string, and welcome may be null. If the JSON is empty or
            // parses to null, no chat opens, but the branch still returns true.
            String serverGroupInfoJson = (String) arguments.get("serverGroupInfo");
            String welcome = (String) arguments.get("welcome");
            if (!TextUtils.isEmpty(serverGroupInfoJson)) {
                ServerGroupInfo info = GsonUtil.getGson().fromJson(serverGroupInfoJson, ServerGroupInfo.class);
                if (info != null) {
                    ServiceChatActivity.startActivity(getTopActivity(), info, welcome);
                }
            }
            return true;
        } else if (zyDevelopers.equals(url)) {
            getTopActivity().startActivity(new Intent(getTopActivity(), TestSettingActivity.class));
            return true;
        } else if (zyElectronicSignature.equals(url)) {
            ElectronicSignatureActivity.Companion.startActivityForResult(getTopActivity(), 1000);
            return true;
        } else if (zyMedicineWebView.equals(url)) {
            // optionType defaults to 1. Each value is read by concatenating it with "" and parsing
            // the text, so a present key with a null value becomes "null" and throws
            // NumberFormatException.
            int optionType = 1;
            Long itemId = -1L;

            boolean addStatus = false;
            if (arguments.containsKey("optionType")) {
                Integer integer = Integer.parseInt("" + arguments.get("optionType"));
                if (integer != null) {
                    optionType = integer;
                }
            }
            // optionType 2 turns addStatus on by default. An explicit addStatus key read after
            // this point overrides it. For example, {"optionType":2,"itemId":88} opens item 88
            // with addStatus true.
            if (optionType == 2) {
                addStatus = true;
            }
            if (arguments.containsKey("itemId")) {
                itemId = Long.parseLong("" + arguments.get("itemId"));
            }
            if (arguments.containsKey("addStatus")) {
                addStatus = Boolean.parseBoolean("" + arguments.get("addStatus"));
            }
            // An itemId of -1 means no item was given, and then no page opens. When
            // "fromPrescription" is present, its value is not read, and channel defaults to -1
            // unless supplied.
            if (itemId != -1L) {
                if (arguments.containsKey("fromPrescription")) {
                    int channel = -1;
                    if (arguments.containsKey("channel")) {
                        channel = Integer.parseInt("" + arguments.get("channel"));
                    }
                    DrugDetailsActivity.Companion.showFromPrescription(getTopActivity(), itemId, addStatus, Integer.valueOf(channel), requestCode);
                } else {
                    DrugDetailsActivity.Companion.show(getTopActivity(), itemId, Boolean.valueOf(addStatus), requestCode);
                }
            }
        } else if (zyMedicineRecordDetail.equals(url)) {
            String drugListUrl = "";
            String prescriptionId = "";
            // Both values are turned into strings. A present key with a null value throws on
            // toString.
            if (arguments.containsKey("key_url")) {
                drugListUrl = arguments.get("key_url").toString();
            }
            if (arguments.containsKey("prescriptionId")) {
                prescriptionId = arguments.get("prescriptionId").toString();
            }
            // Nothing opens unless both strings are non-empty. The relative key_url is joined to
            // the user's H5 base URL with "/". For example, "drug/list" becomes base +
            // "/drug/list".
            if (!TextUtils.isEmpty(drugListUrl) && !TextUtils.isEmpty(prescriptionId)) {
                drugListUrl = LoginInfoUtil.INSTANCE.getUserH5BaseUrl() + "/" + drugListUrl;
                DrugOrderDetailsActivity.Companion.show(getTopActivity(), drugListUrl, prescriptionId);
            }
        } else if (zyTabHomePage.equals(url)) {
            // Only posts index 0 on the "go_main_activity_index" bus key. The actual tab switch
            // happens wherever that key is observed, and the branch returns false.
            LiveEventBus.get("go_main_activity_index", int.class).post(0);
        } else if (zyTabPatientMain.equals(url)) {
            LiveEventBus.get("go_main_activity_index", int.class).post(1);
        } else if (zyDrugStoreChat.equals(url)) {

            // IM处方页面只能出现一个
            PrescriptionChatActivity prescriptionChatActivity = (PrescriptionChatActivity) ActivityController.getInstance().getActivity(PrescriptionChatActivity.class);
            // Any live prescription chat is finished before a new one starts. This keeps at most
            // one instance on the stack.
            if (prescriptionChatActivity != null && !prescriptionChatActivity.isFinishing()) {
                prescriptionChatActivity.finish();
            }
            // 是否带入待评价标志
            Long spID = arguments.get("key_group_id") instanceof Integer ? Long.valueOf(((Integer) arguments.get("key_group_id")).longValue()) : (Long) arguments.get("key_group_id");
            // isPending defaults to false and canModifyIllness to true. Each default is replaced
            // only when the key holds a non-null value, and that value must be a Boolean for the
            // cast to succeed.
            boolean isPending = false;
            if (arguments.get("isPending") != null) {
                isPending = (boolean) arguments.get("isPending");
            }
            boolean canModifyIllness = true;
            if (arguments.get("canModifyIllness") != null) {
                canModifyIllness = (boolean) arguments.get("canModifyIllness");
            }

            PrescriptionChatActivity.Companion.startActivity(getTopActivity(),spID,isPending,canModifyIllness);
            return true;
        } else if (zyRecognitionIDCardFacePositive.equals(url)) {
            // 身份证正面识别
            OcrCameraActivity.Companion.startOCR(getTopActivity(), 5000);

        } else if (zyRecognitionIDCardFaceNegative.equals(url)) {
            //身份证反面识别
            OcrCameraActivity.Companion.startOCR(getTopActivity(), 5001);
        } else if (faceVerificationPage.equals(url)) {
            //人脸识别
            long prescriptionID = 0;
            // The id defaults to 0 when absent. Any non-null value is parsed from its string form,
            // so "123" and 123 both become 123L.
            if (arguments.get("prescriptionId") != null) {
                prescriptionID = Long.parseLong("" + arguments.get("prescriptionId"));
            }
            MyFaceCameraActivity.Companion.startFaceVerification(getTopActivity(), prescriptionID);
            // Returns false even though the camera activity was started. openPageByUrl ignores
            // this value, so callers still see true.
            return false;
        } else if (faceVerificationTestPage.equals(url)) {
            Intent intent = new Intent(getTopActivity(), FaceCameraActivity.class);
            // The camera writes its image to a fixed file in the app's internal files directory.
            // Each run therefore reuses the same path, and the result comes back to the top
            // activity with request code 1001.
            intent.putExtra("outputFilePath", new File(getTopActivity().getFilesDir(), "pic_face.jpg").getAbsolutePath());
            getTopActivity().startActivityForResult(intent, 1001);
        }

        return false;
    }

    /**
     * Every native branch launches from ActivityController's top activity rather than from the
     * Context given to openPageByUrl. A page therefore opens above whatever is currently in front.
     */
    private static Activity getTopActivity(){
        return ActivityController.getInstance().getTopActivity();
    }

    /**
     * Returns 0 unless key_patient_ID holds a Long or an Integer. For example, Integer 57 becomes
     * "57" and then 57L, while a String "57" is ignored and yields 0.
     */
    private static long getCid(Map arguments) {
        long cid = 0;
        if (arguments.containsKey("key_patient_ID") && (arguments.get("key_patient_ID") instanceof Long || arguments.get
                ("key_patient_ID") instanceof Integer)) {
            cid = Long.parseLong("" + arguments.get("key_patient_ID"));
        }
        return cid;
    }

    private static boolean toPatientRecordPageSMBG(long cid) {
        PatientLatest14DaysSMBGActivity.show(getTopActivity(), cid);
        return true;
    }
    /**
     * selectPosition is the tab index listed in openNativePage, from 1 for blood pressure to 6 for
     * sport.
     */
    private static boolean toPatientRecordPage(int selectPosition, long cid) {
        Activity curActivity = getTopActivity();
        HealthRecordActivity.Companion.show(curActivity, selectPosition, cid);
        return true;
    }

    private static boolean toHealthManagerTeamListPage(){
        HealthManagerTeamListActivity.startActivity(getTopActivity());
        return true;
    }

    /**
     * Opens the Flutter points page with the application context and empty arguments. FlutterBoost
     * attaches it to its own current activity.
     */
    private static boolean toMyCreditPage(){
        openPageByUrl(App.context,zyWithdrawMyScorePage,new HashMap());
        return true;
    }

    private static boolean toImChat(long spID) {
        NormalChatActivity.startActivity(getTopActivity(), spID);
        return true;
    }

    private static boolean toMedicalRecordDetailPage(MedicalRecordDataBean recordDataBean) {
        Activity curActivity = getTopActivity();
        MedicalRecordDetailsActivity.Companion.show(curActivity, recordDataBean, null);
        return true;
    }

    /**
     * Returns false only when key_url is missing, blank or whitespace, and true once a web
     * activity has been started. A non-String key_url throws on the cast.
     */
    private static boolean toWebView(Map arguments, int requestCode) {
        PageRouterParams params = PageRouterParams.INSTANCE;
        String url = (String) arguments.get("key_url");
        if (url != null) {
            url = url.trim();
        }
        if (url == null || url.isEmpty()) {
            return false;
        }

        // 相对路径补全为静态资源地址
        if(!(url.startsWith("https://") || url.startsWith("http://")) ){
            url = "https://static.cdn.example/" + url;
        }

        String setImmersiveTitleColor = (String) arguments.get("setImmersiveTitleColor");
        Activity activity = getTopActivity();
        // Only the exact string "1" selects the immersive title page. Any other value, or none,
        // uses LanvavioWebActivity.
        if(setImmersiveTitleColor != null && setImmersiveTitleColor.equals("1")){
            ImmersiveTitleActivity.startActivityForResult(activity,requestCode,url);

        }else {
            // ImmerseStatusBar and isLightMode are passed as the Boolean objects read from the
            // map, so an absent key passes null.
            LanvavioWebActivity.startActivityForResult(activity,requestCode,url,(Boolean) arguments.get("ImmerseStatusBar"),(Boolean) arguments.get("isLightMode"));
        }
        return true;
    }


    /**
     * isNative routes the options through the same native matching as openPageByUrl. Otherwise a
     * new ZyFlutterBoostActivity container is started from FlutterBoost's current activity with
     * the options' request code.
     */
    public static void openPageByOptions(FlutterBoostRouteOptions options,boolean isNative) {
        if(isNative) {
            openNativePage(options.pageName(), options.arguments(), options.requestCode());
        } else {
            // destroyEngineWithActivity(false) keeps the shared cached engine alive when this
            // container finishes. uniqueId links the new container to the page record that
            // FlutterBoost already created for these options.
            Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(ZyFlutterBoostActivity.class)
                    .destroyEngineWithActivity(false)
                    .uniqueId(options.uniqueId())
                    .url(options.pageName())
                    .urlParams(options.arguments())
                    .build(FlutterBoost.instance().currentActivity());
            FlutterBoost.instance().currentActivity().startActivityForResult(intent, options.requestCode());
        }

    }


    /**
     * Builds the same cached-engine intent as openPageByOptions but without a uniqueId or request
     * code. The caller decides how to start it.
     */
    public static Intent getFlutterBoostIntent(String pageName, Map<String, Object> arguments) {
        Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(ZyFlutterBoostActivity.class)
                .destroyEngineWithActivity(false)
                .url(pageName)
                .urlParams(arguments)
                .build(FlutterBoost.instance().currentActivity());
        return intent;
    }

    public static void finishAndResult(Activity activity, Map<String, Object> data) {
        //处理返回，如果是直接指持不返回，则以字符串的形式返回;如果是由"key_result_data"指定的则以key_result_data对应的值为返回值，
        //区别在于"_flutter_result_" 对应的值需要flutter处理后才有值，如果不处理值为null;而第一种情况不需要处理就由值
        Intent intent = new Intent();
        // The key_result_data value is cast to String, so any other type throws. Without that key,
        // the whole map is stored as Serializable, which only works when the map's own class and
        // its values are serializable.
        if(data.containsKey("key_result_data")) {
            intent.putExtra("key_result_data",(String)data.get("key_result_data"));
        } else {
            intent.putExtra("_flutter_result_",(Serializable) data);
        }
        // The result must be set before finish so the starting activity receives RESULT_OK with
        // this Intent. This path never reports a cancelled result.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
