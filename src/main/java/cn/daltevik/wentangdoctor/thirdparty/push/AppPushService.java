package cn.daltevik.wentangdoctor.thirdparty.push;

import com.igexin.sdk.PushService;

/**
 * 个推后台 Service
 */
public class AppPushService extends PushService {

}
