/*
 * Wraps each social endpoint as a static call that returns nothing. Each method copies its
 * arguments into a fresh HashMap keyed by the server's parameter names, builds a SocialApiPresent
 * from the caller's listener and the result class to parse into, and hands the map, a request code
 * and a SocialApi endpoint constant to commonPost. Results reach the caller only through the
 * listener's processResult(requestCode, errCode, result). Some calls pass a fourth commonPost
 * argument as a cache key: an endpoint constant, the fixed string social_my_user_info, or
 * serialized parameters plus the endpoint. followCircle is the only method that also calls the app
 * proxy before posting.
 */
package com.cyrera.common.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkyswidget.listener.SocailTaskListener;
import com.welletix.proxy.AppImpl;
import com.cyrera.data.AddCommentResult;
import com.cyrera.data.AddDynamicResult;
import com.cyrera.data.AddReplyResult;
import com.cyrera.data.CircleClassListResult;
import com.cyrera.data.CircleFansResult;
import com.cyrera.data.CircleListAppIndexResult;
import com.cyrera.data.CircleListResult;
import com.cyrera.data.CircleResult;
import com.cyrera.data.CommentListResult;
import com.cyrera.data.DynamicListResult;
import com.cyrera.data.GetDynamicResult;
import com.cyrera.data.GetUserInfoResult;
import com.cyrera.data.ListBuddyResult;
import com.cyrera.data.ListMessageResult;
import com.cyrera.data.OrderCircleForUserResult;
import com.cyrera.data.TopicListResult;
import com.cyrera.data.TrumpHomeSocialData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three TYPE_ constants are the only shared state. They are read by listDynamicForRecommend,
 * listDynamicForRecommendNew, listLatestDynamic, listTopic and both getBuddyUserInfo overloads.
 * Every other method passes the caller's request code straight to commonPost without reading it.
 */
public class SocialApiManager {
    //有本地缓存数据    自定义的操作  没有定义这个type的不需要
    public static final int TYPE_REQUEST_WITH_CACHE = 1;
    //有本地缓存数据     有本地数据的时候 自动更新最新数据
    public static final int TYPE_REQUEST_UPDATE_CACHE = 2;
    //无本地缓存数据     只从接口获取
    public static final int TYPE_REQUEST_WITHOUT_CACHE = 3;

    /**
     * 接口:/social/list_exp_patient
     * 描述:查询QA病人列表
     * 请求机制:GET>POST
     * 参数:
     baseLine 否 string  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listExpPatient(final SocialApiListener<ListBuddyResult> listener, int requestCode, String baseLine, int count) {
        // The request holds baseLine, the id of the last record of the previous page, plus a page
        // size. baseLine is put even when null, so the map always has both keys, and commonPost
        // decides how a null entry is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);

        // A new SocialApiPresent is made on every call and no presenter is kept or reused here.
        // The listener is the only route by which the ListBuddyResult or an error code gets back
        // to the caller.
        new SocialApiPresent<>(listener, ListBuddyResult.class).commonPost(params, requestCode, SocialApi.LIST_EXP_PATIENT);
    }

    /**
     * 接口:/social/get_circle_info
     * 描述:获取场子的信息，包括场子简介
     * 请求机制:GET>POST
     * 参数:
     * circleId 否 string  场子Id
     */
    public static void getCircleInfo(final SocialApiListener<CircleResult> listener, int requestCode, String circleId) {
        // circleId is put even when null, so the map always has this one key.
        Map<String, Object> params = new HashMap<>();
        params.put("circleId", circleId);

        // No cache key is given, so this uses the three-argument commonPost, as most methods here
        // do.
        new SocialApiPresent<>(listener, CircleResult.class).commonPost(params, requestCode, SocialApi.GET_CIRCLE_INFO);
    }

    /**
     * 接口:/social/list_circle_class
     * 描述:列出所有场子的所有分类
     * 请求机制:GET>POST
     * 参数:无
     */
    public static void listCircleClass(final SocialApiListener<CircleClassListResult> listener, int requestCode) {
        // The params argument is null, not an empty map, unlike listCircleForRecommend, listStar
        // and listAnnouncement. Any change to commonPost must go on accepting a null params
        // argument.
        new SocialApiPresent<>(listener, CircleClassListResult.class).commonPost(null, requestCode, SocialApi.LIST_CIRCLE_CLASS);
    }

    /**
     * 接口:/social/list_circle_for_class
     * 描述:列出给定分类下的场子
     * 请求机制:GET>POST
     * 参数:
     baseLine 否 string  翻页参数，上次调用最后一条记录的id。判断这个的时候要用他所在集合的orderNo
     count 否 int  请求长度
     classCode 是 string  分类代码
     */
    public static void listCircleForClass(final SocialApiListener<CircleListResult> listener, int requestCode,
                                          String baseLine, int count, String classCode) {
        // The doc lists only classCode as required, yet all three keys are put unconditionally,
        // nulls included. Per the doc, paging compares baseLine by the orderNo of its collection.
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);
        params.put("classCode", classCode);

        new SocialApiPresent<>(listener, CircleListResult.class).commonPost(params, requestCode, SocialApi.LIST_CIRCLE_FOR_CLASS);
    }

    /**
     * 接口:/social/list_circle_fans
     * 描述:列出给定场子的粉丝（没有特殊情况，不用翻页。即拿全了）
     * 请求机制:GET>POST
     * 参数:
     baseLine 否 string  上次记录的id
     count 否 int  请求长度
     circleId 否 string  场子id
     */
    public static void listCircleFans(final SocialApiListener<CircleFansResult> listener, int requestCode,
                                          String baseLine, int count, String circleId) {
        // The doc says the fans list normally comes back complete, so baseLine and count are
        // usually not needed, but they are still put.
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);
        params.put("circleId", circleId);

        new SocialApiPresent<>(listener, CircleFansResult.class).commonPost(params, requestCode, SocialApi.LIST_CIRCLE_FANS);
    }

    /**
     * 接口:/social/list_circle_for_user/v2
     * 描述:列出用户已关注的场子（用户若只关注一个还是列表结构，这样方便扩展）
     * 请求机制:GET>POST
     * 参数:
     buddyId    否 string    用户ID
     */
    public static void listCircleForUserV2(final SocialApiListener<CircleListResult> listener, int requestCode,String buddyId) {
        // TextUtils.isEmpty is true for both null and "", so in either case the map stays empty.
        // For example, buddyId "" yields {} rather than {buddyId: ""}.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(buddyId))
            params.put("buddyId", buddyId);

        // The map is still passed when empty, never replaced with null.
        new SocialApiPresent<>(listener, CircleListResult.class).commonPost(params, requestCode, SocialApi.LIST_CIRCLE_FOR_USER);
    }

    /**
     * 接口:/social/order_circle_for_user
     * 描述:调整场子次序
     * 请求机制:GET>POST
     * 参数:
     circleIdList 是 [string]  场子ID有序列表，列表顺序即为置顶的顺序
     */
    public static void orderCircleForUser(final SocialApiListener<OrderCircleForUserResult> listener, int requestCode,List<String> circleIdList) {
        Map<String, Object> params = new HashMap<>();
        // The map holds the caller's own list object, and its element order is the pinning order
        // the server reads. The first id in the list ends up on top.
        params.put("circleIdList",  circleIdList);
        new SocialApiPresent<>(listener, OrderCircleForUserResult.class).commonPost(params, requestCode, SocialApi.ORDER_CIRCLE_FOR_USER);
    }

    /**
     * 接口:/social/add_circle
     * 描述:用户或管理员新建场子（场子名称如与其他场子相同需要管理员审核）
     * 请求机制:POST>FORM
     * 参数:
     0.表单信息 否
     1.circlePic 否 string  场子头像文件名（json字串或网址）
     2.circleName 是 string  场子名称，建议8个字以内
     3.circleClassCode 是 string  场子分类别名，由/social/list_circle_class取
     4.circleDesc 否 string  关于该场子的描述，建议160个字以内
     返回:
     1.状态码 0:成功，
     1:该场子已存在，
     2:创建所需金额不足,
     3:登陆异常,
     4:该用户已达到创建场子上限,无法创建更多场子。需支付N元才可创建
     */
    public static void addCircle(final SocialApiListener<CircleResult> listener, int requestCode, String circlePic,
                                 String circleName, String circleClassCode, String circleDesc) {
        // All four fields are put even when null. circleClassCode should be a code obtained from
        // listCircleClass. Per the doc, circleName and circleClassCode are the required ones.
        Map<String, Object> params = new HashMap<>();
        params.put("circlePic", circlePic);
        params.put("circleName",  circleName);
        params.put("circleClassCode",  circleClassCode);
        params.put("circleDesc",  circleDesc);
        new SocialApiPresent<>(listener, CircleResult.class).commonPost(params, requestCode, SocialApi.ADD_CIRCLE);
    }

    /**
     * 接口:/social/edit_circle
     * 描述:编辑场子
     * 请求机制:POST>FORM
     * 参数:
     0.表单信息 否
     1.circleId 否 string  场子Id
     2.circlePic 否 string  场子头像文件名（json字串或网址）
     3.circleName 是 string  场子名称，建议8个字以内
     4.circleClassCode 是 string  场子分类别名，由/social/list_circle_class取
     5.circleDesc 否 string  关于该场子的描述，建议160个字以内
     */
    public static void editCircle(final SocialApiListener<CircleResult> listener, int requestCode, String circleId, String circlePic,
                                  String circleName, String circleTypeCode, String circleDesc) {
        Map<String, Object> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("circlePic", circlePic);
        params.put("circleName", circleName);
        // The circleTypeCode argument is sent under the key circleClassCode, the same key
        // addCircle uses, so both calls take the same class codes.
        params.put("circleClassCode", circleTypeCode);
        params.put("circleDesc", circleDesc);

        new SocialApiPresent<>(listener, CircleResult.class).commonPost(params, requestCode, SocialApi.EDIT_CIRCLE);
    }

    /**
     * 接口:/social/remove_circle
     * 描述:删除场子
     * 请求机制:GET>POST
     * 参数:
     circleId 否 string  Id
     */
    public static void removeCircle(final SocialApiListener<ActionBase> listener, int requestCode, String circleId) {
        Map<String, Object> params = new HashMap<>();
        // The result is parsed into the generic ActionBase, as are the other calls that only
        // report success or failure.
        params.put("circleId", circleId);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.REMOVE_CIRCLE);
    }

    /**
     * 接口:/social/list_exp_doctor
     * 描述:查询QA医生列表
     * 请求机制:GET>POST
     * 参数:
     baseLine 否 string  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listExpDoctor(final SocialApiListener<ListBuddyResult> listener, int requestCode, String baseLine, int count) {
        // The request is built exactly as in listExpPatient; only the endpoint constant differs.
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);

        new SocialApiPresent<>(listener, ListBuddyResult.class).commonPost(params, requestCode, SocialApi.LIST_EXP_DOCTOR);
    }

    /**
     * 接口:/social/list_idol
     * 描述:获取用户关注的用户
     * 请求机制:GET>POST
     * 参数:
     buddyId 否 string  用户Id，不填则为当前登录用户
     baseTime 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listIdol(final SocialApiListener<ListBuddyResult> listener, int requestCode, String buddyId, Long baseTime, int count) {
        // Paging here uses baseTime, a nullable Long, instead of a String baseLine. A null buddyId
        // is still put as a key, and per the doc an absent buddyId means the logged-in user.
        Map<String, Object> params = new HashMap<>();
        params.put("buddyId", buddyId);
        params.put("baseTime", baseTime);
        params.put("count", count);

        new SocialApiPresent<>(listener, ListBuddyResult.class).commonPost(params, requestCode, SocialApi.LIST_IDOL);
    }

    /**
     * 接口:/social/list_fans
     * 描述:获取关注用户的人
     * 请求机制:GET>POST
     * 参数:
     buddyId 否 string  用户Id，不填则为当前登录用户
     baseTime 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listFans(final SocialApiListener<ListBuddyResult> listener, int requestCode, String buddyId, Long baseTime, int count) {
        // The payload is shaped the same as in listIdol, sent to LIST_FANS.
        Map<String, Object> params = new HashMap<>();
        params.put("buddyId", buddyId);
        params.put("baseTime", baseTime);
        params.put("count", count);

        new SocialApiPresent<>(listener, ListBuddyResult.class).commonPost(params, requestCode, SocialApi.LIST_FANS);
    }

    /**
     * 接口:/social/list_liker
     * 描述:获取点赞的用户
     * 请求机制:GET>POST
     * 参数:
     dynamicId 是 string  动态Id
     baseTime 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listLiker(final SocialApiListener<ListBuddyResult> listener, int requestCode, String dynamicId, Long baseTime, int count) {
        // dynamicId names the dynamic whose likers are listed, and paging is by baseTime.
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("baseTime", baseTime);
        params.put("count", count);

        new SocialApiPresent<>(listener, ListBuddyResult.class).commonPost(params, requestCode, SocialApi.LIST_LIKER);
    }

    /**
     * 接口:/social/add_dynamic
     * 描述:添加动态
     * 请求机制:POST
     * 参数:
     content 是 string  动态内容
     picUrls 否 [string]   图片列表
     circleId string  场子Id
     title string  标题
     */
    public static void addDynamic(final SocialApiListener<AddDynamicResult> listener, int requestCode, String content,
                                  List<String> picUrls, String circleId,String title) {
        // The map mixes value types: picUrls is put as a List of strings next to plain strings,
        // and commonPost serializes them all. A null picUrls is put as a null entry.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("picUrls", picUrls);
        params.put("circleId", circleId);
        params.put("title", title);

        new SocialApiPresent<>(listener, AddDynamicResult.class).commonPost(params, requestCode, SocialApi.ADD_DYNAMIC);
    }

    /**
     * 接口:/social/add_dynamic_new
     * 描述:添加动态 新接口
     * 请求机制:POST
     * 参数:
     content 是 string  动态内容
     picUrls 否 [string]   图片列表
     topicId string  话题Id
     title string  标题
     */
    public static void addDynamicNew(final SocialApiListener<AddDynamicResult> listener, int requestCode, String content,
                                  List<String> picUrls, String topicId,String title) {
        // The payload matches addDynamic except that topicId takes the place of circleId, and the
        // request goes to ADD_DYNAMIC_NEW.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("picUrls", picUrls);
        params.put("topicId", topicId);
        params.put("title", title);

        new SocialApiPresent<>(listener, AddDynamicResult.class).commonPost(params, requestCode, SocialApi.ADD_DYNAMIC_NEW);
    }

    /**
     * 接口:/social/add_comment
     * 描述:添加评论
     */
    public static void addComment(final SocialApiListener<AddCommentResult> listener, int requestCode, Context context, String dynamicId, String content) {
        Map<String, Object> params = new HashMap<>();
        // Only content and dynamicId go into the map, both put even when null.
        params.put("content", content);
        params.put("dynamicId", dynamicId);

        new SocialApiPresent<>(listener, AddCommentResult.class).commonPost(params, requestCode, SocialApi.ADD_COMMENT);
    }

    /**
     * 接口:/social/add_reply
     * 描述:添加回复
     * 请求机制:GET>POST
     * 参数:
     dynamicId 否 string  动态Id
     commentId 否 string  回复的评论Id
     targetBuddyId 否 string  被回复的用户Id。若回复为一个评论时，此处为空。
     content 是 string  回复的内容
     */
    public static void addReply(final SocialApiListener<AddReplyResult> listener, int requestCode,
                                    String dynamicId, String commentId,String targetBuddyId, String content) {
        // Per the doc, targetBuddyId is empty when the reply is to the comment itself rather than
        // to another user. It is still put as a key in that case.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("dynamicId", dynamicId);
        params.put("commentId", commentId);
        params.put("targetBuddyId", targetBuddyId);

        new SocialApiPresent<>(listener, AddReplyResult.class).commonPost(params, requestCode, SocialApi.ADD_REPLY);
    }

    /**
     * 接口:/social/list_dynamic_for_new
     * 请求机制:GET>POST
     * 参数:
     baseTime 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listDynamicForNew(final SocialApiListener<DynamicListResult> listener, int requestCode,  Long baseTime, int count) {
        // Only baseTime and count are sent; there is no user, circle or topic filter.
        Map<String, Object> params = new HashMap<>();
        params.put("baseTime", baseTime);
        params.put("count", count);
        new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_NEW);
    }

    /**
     * 接口:/social/list_dynamic_for_user
     * 描述:获取用户个人的动态
     * 请求机制:GET>POST
     * 参数:
     buddyId 否 string  用户Id
     baseTime 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listDynamicForUser(final SocialApiListener<DynamicListResult> listener, int requestCode, String buddyId, Long baseTime, int count) {
        // buddyId picks whose dynamics are listed and is put even when null.
        Map<String, Object> params = new HashMap<>();
        params.put("buddyId", buddyId);
        params.put("baseTime", baseTime);
        params.put("count", count);

        new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_USER);
    }

    /**
     * 接口:/social/list_dynamic_for_recommend
     * 描述:获取首页推荐动态
     * 请求机制:GET>POST
     * 参数:
     baseLine 否 string  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listDynamicForRecommend(final SocialApiListener<DynamicListResult> listener, int requestCode, String baseLine, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);

        // The request code doubles as the cache mode here. Only TYPE_REQUEST_WITH_CACHE (1) adds a
        // cache key; any other code, including 2, posts without one.
        if (requestCode == TYPE_REQUEST_WITH_CACHE) {
            // The key is the params map serialized to JSON by the common Gson, followed by the
            // endpoint constant, so each distinct baseLine and count pair gets its own entry. For
            // example, a first page with count 20 and a later page with a new baseLine yield two
            // different keys. The map must be complete before this line, because it is serialized
            // here.
            new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_RECOMMEND, GsonUtil.getCommonGson().toJson(params) + SocialApi.LIST_DYNAMIC_FOR_RECOMMEND);
        } else {
            new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_RECOMMEND);
        }
    }

    /**
     * 接口:/social/list_dynamic_for_recommend_new
     * 描述:获取精华动态新接口
     * 请求机制:GET>POST
     * 参数:
     baseLine 否 string  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listDynamicForRecommendNew(final SocialApiListener<DynamicListResult> listener, int requestCode, String baseLine, int count) {
        // The parameters are built the same way as in listDynamicForRecommend, sent to
        // LIST_DYNAMIC_FOR_RECOMMEND_NEW.
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);
        if (requestCode == TYPE_REQUEST_WITH_CACHE) {
            new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_RECOMMEND_NEW);
        } else {
            new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_RECOMMEND_NEW);
        }
    }

    /**
     * 接口:/social/list_topic
     * 描述:话题列表
     */
    public static void listTopic(final SocialApiListener<TopicListResult> listener, String baseLine, int count,int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);
        // status is sent as an int alongside the usual paging pair.
        params.put("status", status);
        // This method takes no request code from its caller. TYPE_REQUEST_WITH_CACHE (1) fills
        // that slot instead, and no cache key argument is passed.
        new SocialApiPresent<>(listener, TopicListResult.class).commonPost(params,TYPE_REQUEST_WITH_CACHE, SocialApi.LIST_TOPIC);
    }
    /**
     * 接口:/social/list_latest_dynamic
     * 描述:获取最新动态
     */
    public static void listLatestDynamic(final SocialApiListener<DynamicListResult> listener, int requestCode,String baseLine, int count) {
        // The paging pair is baseLine and count, the same as the recommend lists.
        Map<String, Object> params = new HashMap<>();
        params.put("baseLine", baseLine);
        params.put("count", count);

        if (requestCode == TYPE_REQUEST_WITH_CACHE) {
            new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_LATEST_DYNAMIC);
        } else {
            new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_LATEST_DYNAMIC);
        }
    }

    /**
     * 接口:/social/list_dynamic_for_circle
     * 描述:获取场子的动态
     * 请求机制:GET>POST
     * 参数:
     circleId string  场子Id
     baseLine 否 string  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listDynamicForCircle(final SocialApiListener<DynamicListResult> listener, int requestCode, String circleId,String baseLine, int count) {
        Map<String, Object> params = new HashMap<>();
        // circleId scopes the list, and paging is by baseLine, not baseTime.
        params.put("circleId", circleId);
        params.put("baseLine", baseLine);
        params.put("count", count);

        new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_CIRCLE);
    }
    /**
     * 接口:/social/list_dynamic_for_topic
     * 描述:获取话题的动态
     * 请求机制:GET>POST
     * 参数:
     topicId string  话题Id
     baseLine 否 string  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listDynamicForTopic(final SocialApiListener<DynamicListResult> listener, int requestCode, String topicId,String baseLine, int count) {
        Map<String, Object> params = new HashMap<>();
        // The topic counterpart of listDynamicForCircle, keyed by topicId.
        params.put("topicId", topicId);
        params.put("baseLine", baseLine);
        params.put("count", count);

        new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_DYNAMIC_FOR_TOPIC);
    }
    /**
     * 接口:/social/like
     * 描述:点赞
     * 请求机制:GET>POST
     * 参数:
     dynamicId 是 string  动态Id
     like 是 int  0:取消，1:点赞
     */
    public static void like(final SocialApiListener<ActionBase> listener, int requestCode, String dynamicId, int like) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        // Per the doc, like is 0 to cancel and 1 to like. Other values are put unchecked.
        params.put("like", like);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.LIKE);
    }


    /**
     * 接口:/social/list_comment
     * 描述:列出动态内的第一级评论
     */
    public static void listComment(final SocialApiListener<CommentListResult> listener, int requestCode, String dynamicId, Long baseTime, int count) {
        Map<String, Object> params = new HashMap<>();
        // Only first-level comments are listed, paged by baseTime.
        params.put("dynamicId", dynamicId);
        params.put("baseTime", baseTime);
        params.put("count", count);

        new SocialApiPresent<>(listener, CommentListResult.class).commonPost(params, requestCode, SocialApi.LIST_COMMENT);
    }

    /**
     * 接口:/social/list_top_dynamic
     * 描述:获取用户个人的推荐动态+精选场子
     * 参数:
     baseLine 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求条数
     */
    public static void listTopDynamic(final SocialApiListener<TrumpHomeSocialData> listener, int requestCode, Long baseLine, int count) {
        Map<String, Object> params = new HashMap<>();
        // Here baseLine is a Long, unlike the String baseLine of the other list calls. The
        // response is parsed as TrumpHomeSocialData.
        params.put("baseLine", baseLine);
        params.put("count", count);

        new SocialApiPresent<>(listener, TrumpHomeSocialData.class).commonPost(params, requestCode, SocialApi.LIST_TOP_DYNAMIC);
    }

    /**
     * 只获取登录用户
     * 接口:/social/get_user_info
     */
    public static void getLoginUserInfo(final SocialApiListener<GetUserInfoResult> listener, int requestCode ) {
        Map<String, Object> params = new HashMap<>();
        // The logged-in user's id comes from BaseCommonUtil.getUid() and is sent as userId, while
        // getBuddyUserInfo sends buddyId instead.
        params.put("userId",  BaseCommonUtil.getUid());
        // The key stays null, so the login user's info reaches the four-argument commonPost
        // without a cache key.
        String key = null;
        // The wrapper passes requestCode, errCode and the result on to the caller's listener
        // unchanged.
        SocialApiListener<GetUserInfoResult> productApiListener = new SocialApiListener<GetUserInfoResult>() {
            @Override
            public void processResult(int requestCode, int errCode, GetUserInfoResult getUserInfoResult) {
                listener.processResult(requestCode, errCode, getUserInfoResult);
            }
        };
        getUserInfo(productApiListener, requestCode, key, params);
    }
    /**
     * 获取其他用户
     * 接口:/social/get_user_info
     参数:
     buddyId 否 string  要查的用户id
     */
    public static void getBuddyUserInfo(final SocialApiListener<GetUserInfoResult> listener, int requestCode, String buddyId) {
        // The mode is fixed at TYPE_REQUEST_WITHOUT_CACHE, so public callers always reach
        // getUserInfo with a null key.
        getBuddyUserInfo(TYPE_REQUEST_WITHOUT_CACHE,listener,requestCode,buddyId);
    }
    private static void getBuddyUserInfo(final int type,  final SocialApiListener<GetUserInfoResult> listener, int requestCode, String buddyId) {
        Map<String, Object> params = new HashMap<>();
        // The target is sent as buddyId, whereas the login and no-cache variants send userId.
        params.put("buddyId",  buddyId);
        String key = null;
        // Modes 1 and 2 both map to the one key social_my_user_info, whatever the buddyId. Mode 3
        // and any other value give null.
        switch (type) {
            case TYPE_REQUEST_WITH_CACHE:
                key = "social_my_user_info";
                break;
            case TYPE_REQUEST_UPDATE_CACHE:
                key = "social_my_user_info";
                break;
            case TYPE_REQUEST_WITHOUT_CACHE:
                key = null;
                break;
            default:
                key = null;
                break;
        }
        getUserInfo(listener, requestCode, key, params);
    }
    /**
     * 获取登录用户或其他用户，不使用缓存
     * 接口:/social/get_user_info
     参数:
     userId 否 int  要查的用户id
     */
    public static void getUserInfoWithoutCache(final SocialApiListener<GetUserInfoResult> listener, int requestCode, int userId) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the String buddyId used elsewhere, userId is an int here, boxed to Integer when
        // put in the map.
        params.put("userId", userId);
        getUserInfo(listener, requestCode, null, params);
    }
    private static void getUserInfo(final SocialApiListener<GetUserInfoResult> listener, int requestCode, String key, Map<String, Object> params) {
        // All three user-info entry points funnel through this line, so the endpoint and result
        // class for GET_USER_INFO are set only here. The key may be null.
        new SocialApiPresent<>(listener, GetUserInfoResult.class).commonPost(params, requestCode, SocialApi.GET_USER_INFO, key);
    }

    /**
     * 接口:/social/report
     * 描述:举报和反馈
     * 请求机制:GET>POST
     * 参数:
     targetType 是 int  1:用户，2:动态，3:评论
     targetId 是 string  被举报目标Id，目标类型为用户时传递用户id，为动态时传递动态id，为评论时为空
     content 是 string  举报的内容
     */
    public static void report(final SocialApiListener<ActionBase> listener, int requestCode, Context context, int targetType, String targetId, String content) {
        Map<String, Object> params = new HashMap<>();
        // Per the doc, targetType 1, 2 or 3 selects user, dynamic or comment, and targetId is
        // empty for a comment. All three keys are put regardless of type.
        params.put("targetType", targetType);
        params.put("targetId", targetId);
        params.put("content", content);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.REPORT);
    }

    /**
     * 接口:/social/remove_dynamic
     * 描述:删除动态
     */
    public static void removeDynamic(final SocialApiListener<ActionBase> listener, int requestCode, String dynamicId) {
        Map<String, Object> params = new HashMap<>();
        // Only the dynamic id is needed; its comments and replies are not addressed separately
        // here.
        params.put("dynamicId", dynamicId);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.REMOVE_DYNAMIC);
    }

    /**
     * 接口:/social/remove_comment
     * 描述:删除评论
     * 请求机制:GET>POST
     * 参数:
     dynamicId 是 string  动态Id
     commentId 是 string  评论Id
     */
    public static void removeComment(final SocialApiListener<ActionBase> listener, int requestCode, String dynamicId, String commentId) {
        Map<String, Object> params = new HashMap<>();
        // Both ids are sent, so the comment is located within its dynamic.
        params.put("dynamicId", dynamicId);
        params.put("commentId", commentId);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.REMOVE_COMMENT);
    }


    /**
     * 接口:/social/remove_reply
     * 描述:删除回复
     * 请求机制:GET>POST
     * 参数:
     dynamicId 是 string  动态Id
     commentId 是 string  评论Id
     replyId 是 string  回复Id
     */
    public static void removeReply(final SocialApiListener<ActionBase> listener, int requestCode, String dynamicId, String commentId, String replyId) {
        Map<String, Object> params = new HashMap<>();
        // All three ids are sent, locating the reply by dynamic, then comment, then reply.
        params.put("dynamicId", dynamicId);
        params.put("commentId", commentId);
        params.put("replyId", replyId);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.REMOVE_REPLY);
    }

    /**
     * 接口:/social/modify_mood
     * 描述:修改用户签名
     * 请求机制:GET>POST
     * 参数:
     mood 是 string  要修改的心情签名
     */
    public static void modifyMood(final SocialApiListener<ActionBase> listener, int requestCode, String mood) {
        Map<String, Object> params = new HashMap<>();
        // The new signature is sent as a single mood string with no length check here.
        params.put("mood", mood);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.MODIFY_MOOD);
    }

    /**
     * 接口:/social/modify_name
     * 描述:修改用户姓名
     * 请求机制:GET>POST
     * 参数:
     nickname 是 string  新姓名
     */
    public static void modifyName(final SocialApiListener<ActionBase> listener, int requestCode, String nickname) {
        Map<String, Object> params = new HashMap<>();
        // The new name is sent as nickname, with no local validation.
        params.put("nickname", nickname);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.MODIFY_NAME);
    }


    /**
     * 接口:/social/modify_space_bg
     * 描述:修改空间背景
     * 请求机制:GET>POST
     * 参数:
     bgImgUrl 是 string  修改的背景图片
     */
    public static void modifySpaceBg(final SocialApiListener<ActionBase> listener, int requestCode, String bgImgUrl) {
        Map<String, Object> params = new HashMap<>();
        // The background is sent as a URL string under bgImgUrl.
        params.put("bgImgUrl", bgImgUrl);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.MODIFY_SPACE_BG);
    }

    /**
     * 接口:/social/modify_avatar
     * 描述:修改用户头像
     * 请求机制:GET>POST
     * 参数:
     imgUrl 是 string  修改的头像
     */
    public static void modifyAvatar(final SocialApiListener<ActionBase> listener, int requestCode, String imgUrl) {
        Map<String, Object> params = new HashMap<>();
        // The avatar is sent as a URL string under imgUrl, a different key from modifySpaceBg.
        params.put("imgUrl", imgUrl);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.MODIFY_AVATAR);
    }


    /**
     * 接口:/social/follow_user
     * 描述:关注用户
     * 请求机制:GET>POST
     * 参数:
     buddyId 否 string  用户Id
     follow int  关注状态
     */
    public static void followUser(final SocialApiListener<ActionBase> listener, int requestCode, String buddyId, int follow) {
        Map<String, Object> params = new HashMap<>();
        // follow is put unchecked, in the same shape as the follow flag of followCircle.
        params.put("buddyId", buddyId);
        params.put("follow", follow);

        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.FOLLOW_USER);
    }

    /**
     * 接口:/social/follow_circle
     * 描述:关注场子
     * 请求机制:GET>POST
     * 参数:
     circleId 否 string  场子Id
     follow 是 int  0:取消关注，1:关注
     */
    public static void followCircle(final SocialApiListener<ActionBase> listener, int requestCode, Context context, String circleId, int follow) {
        Map<String, Object> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("follow", follow);

        // The reward request fires only when follow is 1 and context is an Activity; instanceof
        // also excludes null. It is issued before the follow post and does not wait on it, so it
        // is not tied to that post's result.
        if (follow == 1 && context != null && context instanceof Activity)
            AppImpl.getAppRroxy().getTaskReward(new SocailTaskListener((Activity) context, "首次加入圈子奖励"), "social/join_circle");

        // The follow post is sent for every follow value and every context, null included.
        new SocialApiPresent<>(listener, ActionBase.class).commonPost(params, requestCode, SocialApi.FOLLOW_CIRCLE);
    }

    /**
     * 接口:/social/list_msg
     * 描述:列出本人的全部消息
     * 请求机制:GET>POST
     * 参数:
     qType 否 int  1:我的@和回复列表 2:点赞列表 3:收到的评论列表 4:系统消息列表 5:粉丝列表
     baseTime 否 long  翻页参数，上次调用最后一条记录的id
     count 否 int  请求长度
     */
    public static void listMsg(final SocialApiListener<ListMessageResult> listener, int requestCode, int qType, Long baseTime, int count) {
        Map<String, Object> params = new HashMap<>();
        // Per the doc, qType 1 to 5 selects mentions and replies, likes, comments, system messages
        // or fans. Paging is by baseTime.
        params.put("qType", qType);
        params.put("baseTime", baseTime);
        params.put("count", count);

        new SocialApiPresent<>(listener, ListMessageResult.class).commonPost(params, requestCode, SocialApi.LIST_MSG);
    }

    /**
     * 接口:/social/get_dynamic
     * 描述:查询动态详情
     */
    public static void getDynamic(final SocialApiListener<GetDynamicResult> listener, int requestCode, String dynamicId) {
        Map<String, Object> params = new HashMap<>();
        // A single dynamicId is sent, and the detail is parsed into GetDynamicResult.
        params.put("dynamicId", dynamicId);

        new SocialApiPresent<>(listener, GetDynamicResult.class).commonPost(params, requestCode, SocialApi.GET_DYNAMIC);
    }

    /**
     * 接口:/social/list_circle_for_recommend
     * 描述:获取推荐的圈子
     * 请求机制:GET>POST
     * 参数:无
     */
    public static void listCircleForRecommend(final SocialApiListener<CircleListResult> listener, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        // An empty map is sent, and the endpoint constant doubles as the cache key, so this list
        // has one cache entry whatever the request code.
        new SocialApiPresent<>(listener, CircleListResult.class).commonPost(params, requestCode, SocialApi.LIST_CIRCLE_FOR_RECOMMEND, SocialApi.LIST_CIRCLE_FOR_RECOMMEND);
    }

    /**
     * 接口:/social/list_star
     * 描述:列出推荐的领军人物
     */
    public static void listStar(final SocialApiListener<ListBuddyResult> listener, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        // This follows the same pattern as listCircleForRecommend: an empty map, with the endpoint
        // constant as the cache key.
        new SocialApiPresent<>(listener, ListBuddyResult.class).commonPost(params, requestCode, SocialApi.LIST_STAR, SocialApi.LIST_STAR);
    }

    /**
     * 接口:/social/list_announcement
     * 描述:列出广场用户公告(系统、领军人物、优选工具、企业号、新手教学)
     */
    public static void listAnnouncement(final SocialApiListener<DynamicListResult> listener, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        // An empty map is sent but, unlike listStar, no cache key is passed.
        new SocialApiPresent<>(listener, DynamicListResult.class).commonPost(params, requestCode, SocialApi.LIST_ANNOUNCEMENT);
    }

    /*
    * @params diabetesType 已认证糖尿病病例类型。
    * */
    public static void listIndexCircleForRecommend(final SocialApiListener<CircleListAppIndexResult> listener, int requestCode,Byte diabetesType) {
        Map<String, Object> params = new HashMap<>();
        // diabetesType is a nullable Byte and is put as-is, null included.
        params.put("diabetesType", diabetesType);
        // The cache key is the endpoint constant alone and does not vary with diabetesType.
        new SocialApiPresent<>(listener, CircleListAppIndexResult.class).commonPost(params, requestCode, SocialApi.LIST_INDEX_CIRCLES, SocialApi.LIST_INDEX_CIRCLES);
    }
}
