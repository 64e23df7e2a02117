/*
 * Parses a JSON extra string with the shared Gson instance into CallingInfoExtra and reads fields
 * from its nested data object. Each method parses the string again on its own, so they share no
 * state and can be called in any order. A null input or a failed parse yields null instead of an
 * exception. getDisplayName and getTitle choose among the bean's name fields in a fixed priority
 * order.
 */
package com.peldebex.avchat.manager.interfaces.impl;

import android.text.TextUtils;

import com.peldebex.avchat.manager.beans.CallingInfoExtra;
import com.peldebex.avchat.manager.beans.CallingInfoExtraBean;
import com.peldebex.avchat.manager.ext.GsonUtils;
import com.peldebex.avchat.manager.interfaces.AVChatDataExtraParse;

/**
 * @ClassName DefaultAVChatDataExtraParseImpl
 * @Description 默认AVChatData extra解析实现类.参考格式如下:
 *              {
 *                  \"data\":{\"callName\":...,\"cType\":...,
 *                  \"groupUrl\":null,\"memberIds\":null,\"sessionId\":null,
 *                  \"title\":...,\"tunnelId\":null}
 *              }
 */
final public class DefaultAVChatDataExtraParseImpl implements AVChatDataExtraParse {
    /**
    * @Description: 获取CallingInfoExtraBean解析类
    */
    @Override
    public CallingInfoExtraBean getCallingInfoExtra(String extra) {
        // Stays null when extra is null, when Gson returns no object, or when parsing throws, so
        // callers must handle a null bean.
        CallingInfoExtraBean bean = null;
        if (extra != null) {
            try {
                CallingInfoExtra callingInfoExtra = GsonUtils.INSTANCE.getINSTANCE().fromJson(extra, CallingInfoExtra.class);
                if (callingInfoExtra != null) {
                    bean = callingInfoExtra.getData();
                }
            } catch (Exception e) {
            }
        }

        return bean;
    }

    /**
    * @Description: 获取DisplayName解析类，依次返回callName、groupTitle、title中第一个非空值
    */
    @Override
    public String getDisplayName(String extra) {
        String title = null;
        if (extra != null) {
            try {
                CallingInfoExtra callingInfoExtra = GsonUtils.INSTANCE.getINSTANCE().fromJson(extra, CallingInfoExtra.class);
                // TextUtils.isEmpty treats both null and "" as empty. For example, callName "",
                // groupTitle "Team" and title "Call" give "Team", and all three empty give the
                // last value read.
                title = callingInfoExtra.getData() != null ? callingInfoExtra.getData().getCallName() : null;
                if (TextUtils.isEmpty(title)) {
                    title = callingInfoExtra.getData() != null ? callingInfoExtra.getData().getGroupTitle() : null;
                }
                if (TextUtils.isEmpty(title)) {
                    title = callingInfoExtra.getData() != null ? callingInfoExtra.getData().getTitle() : null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return title;
    }

    /**
    * @Description: 获取title解析类，优先返回groupTitle，为空时返回title
    */
    @Override
    public String getTitle(String extra) {
        String title = null;
        if (extra != null) {
            try {
                CallingInfoExtra callingInfoExtra = GsonUtils.INSTANCE.getINSTANCE().fromJson(extra, CallingInfoExtra.class);
                // Unlike getDisplayName, callName is never consulted. For example, groupTitle null
                // and title "T" give "T".
                title = callingInfoExtra.getData() != null ? callingInfoExtra.getData().getGroupTitle() : null;
                if (TextUtils.isEmpty(title)) {
                    title = callingInfoExtra.getData() != null ? callingInfoExtra.getData().getTitle() : null;
                }
            } catch (Exception e) {
            }
        }

        return title;
    }
}
