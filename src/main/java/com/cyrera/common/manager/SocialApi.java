/*
 * Holds the relative request paths of the social service as one public static string per
 * operation, and the class has no other members. Each path is api/social/, then a version segment
 * of 1.0, 2.0 or 3.0, then an operation name with the so_ prefix. Some operations appear under two
 * versions as separate constants. Which server version a request goes to therefore depends only on
 * which constant the caller reads.
 */
package com.cyrera.common.manager;

public class SocialApi {

    //----获取圈子列表---圈子首页
    public static String LIST_INDEX_CIRCLES = "api/social/2.0/so_listIndexCircles";
    /**
     * Uses the 2.0 segment, like the circle home-list path above it, and has no leading slash or
     * host, like every path here.
     */
    public static String LIST_EXP_PATIENT = "api/social/2.0/so_listExpPatient";
    //----根据圈子ID获取圈详情--圈子详情
    public static String GET_CIRCLE_INFO = "api/social/2.0/so_getCircleInfo";
    //----获取分类列表----圈子分类
    public static String LIST_CIRCLE_CLASS = "api/social/1.0/so_listCircleClass";
    //----根据分类获取圈子列表----获取更多圈子
    public static String LIST_CIRCLE_FOR_CLASS = "api/social/2.0/so_listCircleForClass";
    //----获取圈子粉丝列表----查看圈子的粉丝
    public static String LIST_CIRCLE_FANS = "api/social/2.0/so_listCircleFans";
    //----获取用户圈子列表----我的圈子列表
    public static String LIST_CIRCLE_FOR_USER = "api/social/2.0/so_listCircleForUser";
    //----排序用户的圈子排序----排序用户的圈子排序
    public static String ORDER_CIRCLE_FOR_USER = "api/social/2.0/so_orderCircleForUser";

    //----添加圈子
    public static String ADD_CIRCLE = "api/social/1.0/so_addCircle";
    //----编辑圈子基础信息
    public static String EDIT_CIRCLE = "api/social/1.0/so_editCircle";
    //----删除圈子
    public static String REMOVE_CIRCLE = "api/social/1.0/so_removeCircle";
    //----关注圈子或取消关注----关注或取关
    public static String FOLLOW_CIRCLE = "api/social/1.0/so_followCircle";



    /**
     * Pairs by name with LIST_EXP_PATIENT, and both sit under the 2.0 segment while the idol and
     * fan lists below stay on 1.0.
     */
    public static String LIST_EXP_DOCTOR = "api/social/2.0/so_listExpDoctor";
    //---获取偶像列表----偶像
    public static String LIST_IDOL = "api/social/1.0/so_listIdol";
    //---获取粉丝列表----粉丝
    public static String LIST_FANS = "api/social/1.0/so_listFans";
    //----获取点赞人列表
    public static String LIST_LIKER = "api/social/1.0/so_listLiker";

    //----发布新的动态
    public static String ADD_DYNAMIC = "api/social/1.0/so_addDynamic";
    /**
     * Names the same operation as ADD_DYNAMIC but under 3.0, so the two strings differ only in the
     * version segment and callers pick the version by picking the constant.
     */
    public static String ADD_DYNAMIC_NEW = "api/social/3.0/so_addDynamic";
    //----添加评论
    public static String ADD_COMMENT = "api/social/1.0/so_addComment";
    //----添加回复
    public static String ADD_REPLY = "api/social/1.0/so_addReply";

    //----获取最新的动态列表
    public static String LIST_DYNAMIC_FOR_NEW = "api/social/1.0/so_listDynamicForNew";
    //----获取用户相关的动态的列表
    public static String LIST_DYNAMIC_FOR_USER = "api/social/1.0/so_listDynamicForUser";
    //----获取推荐列表
    public static String LIST_DYNAMIC_FOR_RECOMMEND = "api/social/2.0/so_listDynamicForRecommend";
    /**
     * Same operation as LIST_DYNAMIC_FOR_RECOMMEND, moved from the 2.0 segment to 3.0.
     */
    public static String LIST_DYNAMIC_FOR_RECOMMEND_NEW = "api/social/3.0/so_listDynamicForRecommend";
    //-----获取社区话题列表----社区首页
    public static String LIST_TOPIC = "api/social/3.0/so_listTopic";
    //----获取用户关注的话题及圈子的最新动态----社区动态
    public static String LIST_LATEST_DYNAMIC = "api/social/3.0/so_listLatestDynamic";
    //----获取圈的动态列表
    public static String LIST_DYNAMIC_FOR_CIRCLE = "api/social/1.0/so_listDynamicForCircle";
    //----获取话题下的动态列表
    public static String LIST_DYNAMIC_FOR_TOPIC = "api/social/3.0/so_listDynamicForTopic";

    //----为动态点赞或取消赞
    public static String LIKE = "api/social/1.0/so_like";
    //----获取评论列表
    public static String LIST_COMMENT = "api/social/1.0/so_listComment";
    /**
     * Sits among the 1.0 comment paths but uses the 3.0 segment, like the topic and latest-dynamic
     * paths.
     */
    public static String LIST_TOP_DYNAMIC = "api/social/3.0/so_listTopDynamic";

    //----获取用户信息----获取用户信息
    public static String GET_USER_INFO = "api/social/1.0/so_getUserInfo";
    //----举报不文明动态
    public static String REPORT = "api/social/1.0/so_report";

    //----删除动态
    public static String REMOVE_DYNAMIC = "api/social/1.0/so_removeDynamic";
    //----删除评论
    public static String REMOVE_COMMENT = "api/social/1.0/so_removeComment";
    //----删除回复----删除回复
    public static String REMOVE_REPLY = "api/social/1.0/so_removeReply";

    //----更改心情----更改心情
    public static String MODIFY_MOOD = "api/social/1.0/so_modifyMood";
    //----更改名字----更改名字
    public static String MODIFY_NAME = "api/social/1.0/so_modifyName";
    //----更改空间背景---更改空间背景
    public static String MODIFY_SPACE_BG = "api/social/1.0/so_modifySpaceBg";
    //----更改用户头像----更改用户头像
    public static String MODIFY_AVATAR = "api/social/1.0/so_modifyAvatar";
    //----关注其他用户----关注其他用户
    public static String FOLLOW_USER = "api/social/1.0/so_followUser";
    //----获取消息列表----消息
    public static String LIST_MSG = "api/social/1.0/so_listMsg";

    /**
     * Stays on 1.0, unlike the 3.0 dynamic lists for topics and recommendations.
     */
    public static String GET_DYNAMIC = "api/social/1.0/so_getDynamic";

    /**
     * Uses the 2.0 segment, the same one as the other circle list paths.
     */
    public static String LIST_CIRCLE_FOR_RECOMMEND = "api/social/2.0/so_listCircleForRecommend";
    public static String LIST_STAR = "api/social/2.0/so_listStar";
    /**
     * Uses the 1.0 segment while the neighbouring recommend and star lists use 2.0.
     */
    public static String LIST_ANNOUNCEMENT = "api/social/1.0/so_listAnnouncement";
    /**
     * Is the only path here for sending files, and it is also under 1.0.
     */
    public static String UPLOAD = "api/social/1.0/so_upload";
}
