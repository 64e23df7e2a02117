package cn.daltevik.wentangdoctor.thirdparty.push;

/**
 * 推送相关
 */
public final class PushPlaceholder {
}
