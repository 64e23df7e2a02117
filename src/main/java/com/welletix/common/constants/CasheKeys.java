/*
 * Defines fixed string keys, each a lowercase snake-case literal, for a region table, home
 * banners, red dots, task lists, hot gifts and articles.
 */
package com.welletix.common.constants;

public class CasheKeys {
    public static final String PRO_CITY_AREA  = "pro_city_area";    //省市区表
    public static final String HOME_BANNER  = "home_banner";    //首页轮播广告
    public static final String HOME_RED  = "home_red";    //动态小红点
    public static final String HOME_TASK_LIST  = "home_task_list";    //任务栏
    public static final String HOME_HOT_GIFT  = "home_hot_gift";    //首页热门礼物
    public static final String HOME_ARTICLE_LIST = "home_article_list";    //首页文章列表
}
