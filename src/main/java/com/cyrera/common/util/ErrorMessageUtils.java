/*
 * Maps four-digit server return codes to user-facing messages. Messages with {0} or {1}
 * placeholders are returned with the placeholders still in place. Each instance fills its own map
 * in the constructor.
 */
package com.cyrera.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * ErrorMessageUtils
 */
public class ErrorMessageUtils  {

    /**
     * errorMap
     */
    private Map<String, String> errorMap = new HashMap<String, String>();

    public ErrorMessageUtils() {
        errorMap.put("0000", "成功");
        errorMap.put("0010", "参数{0}格式错误: {1}");
        errorMap.put("0011", "参数{0}必须为有效的枚举值");
        errorMap.put("0012", "参数{0}不能为空");
        errorMap.put("0013", "参数{0}取值不在范围内");
        errorMap.put("0014", "参数{0}必须为有效的ObjectId");
        errorMap.put("0020", "未找到要上传的文件");
        errorMap.put("0100", "请先登录");
        errorMap.put("0101", "当前账户已在其他设备上登录");
        errorMap.put("0110", "审核中或审核通过，不可修改基本信息");
        errorMap.put("0120", "该动态已删除");
        errorMap.put("0121", "该评论已删除");
        errorMap.put("9950", "超出系统限制，如有疑问请联系客服。");
        errorMap.put("9960", "亲，您的手速太快了，慢点儿。");
        errorMap.put("9970", "未知应用");
        errorMap.put("9971", "未知应用版本");
        errorMap.put("9972", "亲，您的应用版本太低了哦，请升级最新版本体验更多功能吧！");
        errorMap.put("9999", "系统错误，请联系管理员");
    }

    /**
     * Plain map lookup: a code that is not in the table, or null, yields null, so callers must
     * handle a missing message.
     */
    public String getErrorMsg(String ErrorCode){
        String ret = errorMap.get(ErrorCode);
        return ret;
    }
}
