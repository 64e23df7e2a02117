package com.peldebex.mobile.upgrade.utils;

import com.peldebex.mobile.upgrade.bean.AppUpdateInfo;
import com.peldebex.mobile.upgrade.bean.BaseBean;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * http请求要 返回的类型是 ： BaseBean<AppUpdateInfo>
 */
public interface ZYHttpEngine {
    /**
     * get请求远程版本信息
     */
    Object get(String url, Map<String, String> mapOf, Continuation<? super BaseBean<AppUpdateInfo>> continuation);
}
