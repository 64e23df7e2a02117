/*
 * Reads the JSON extra payload of an audio/video call notification into CallingInfoData with a new
 * Gson instance on each call, then returns either the caller's display name or the group title
 * from its data part.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat;

import android.text.TextUtils;

import cn.daltevik.wentangdoctor.thirdparty.yunxin.CallingInfoData;

import com.peldebex.avchat.manager.interfaces.AVChatDataExtraParse;
import com.google.gson.Gson;

/**
 音视频通知时间数据解析类。
 */
public class AVChatDataExtraParseImpl implements AVChatDataExtraParse {

    @Override
    public String getDisplayName(String jsonStr) {
        // Blank input and the literal text "null" both return the string "null", not a null
        // reference; a parse failure is swallowed and returns the empty string.
        if (TextUtils.isEmpty(jsonStr) || "null".equals(jsonStr)) {
            return "null";
        }
        String displayName = "";
        try {
            Gson gson = new Gson();
            CallingInfoData callingInfoData = gson.fromJson(jsonStr, CallingInfoData.class);
            if (callingInfoData != null && callingInfoData.getData() != null) {
                displayName = callingInfoData.getData().getCallName();
            }
        } catch (Exception e) {
        }
        return displayName;
    }

    @Override
    public String getTitle(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return "null";
        }
        // Parsing is not wrapped in a try here, so a Gson exception on malformed JSON reaches the
        // caller; the literal "null" parses to null and yields "".
        Gson gson = new Gson();
        CallingInfoData callingInfoData = gson.fromJson(jsonStr, CallingInfoData.class);
        if (callingInfoData != null && callingInfoData.getData() != null) {
            return callingInfoData.getData().getGroupTitle();
        }
        return "";
    }
}
