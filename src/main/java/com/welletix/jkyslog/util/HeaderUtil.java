/*
 * Fills and compares the header fields carried by log records. appendHeaderBySync sets the app and
 * user fields, and appendHeaderByAsync sets the device, network and channel fields. getBodyHeader
 * copies one record's header into an UploadLogInfo whose events the caller fills, and isMatch
 * decides whether another record may share that body. getHttpHeader supplies the token header for
 * the post.
 */
package com.welletix.jkyslog.util;

import com.welletix.jkysbase.ChannelUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkyslog.LogGlobal;
import com.welletix.jkyslog.model.LogInfo;
import com.welletix.jkyslog.model.UploadLogInfo;

import java.util.HashMap;

/**
 * 日志Header生成类
 */
public class HeaderUtil {

    /**
     * 同步生成公用Header
     * 包括appid,platform,uid
     */
    public static void appendHeaderBySync(LogInfo log) {
        if(null == log) return;
        log.setAppid(LogGlobal.getAppid());
        log.setUid(LogGlobal.getUid());
        log.setPlatform("android");
    }

    /**
     * 生成设备相关的公用Header
     * 包括appver,connection_state,location,model,osver,sn,source,uuid
     */
    public static void appendHeaderByAsync(final LogInfo log) {
        if(null == log) return;
        log.setAppver(DeviceUtil.getAppVer(LogGlobal.getContext()));
        log.setConnectionState(NetworkUtil.getNetState());
        // Location is set to fixed coordinates rather than read from any device source.
        log.setLocation("0.0, 0.0");
        log.setModel(DeviceUtil.getDeviceName());
        log.setOsver(DeviceUtil.getOsVer());
        // sn and uuid come from the same call, getDeviceUUID.
        log.setSn(DeviceUtil.getDeviceUUID(LogGlobal.getContext()));
        log.setSource(ChannelUtil.getChannel(LogGlobal.getContext()));
        log.setUuid(DeviceUtil.getDeviceUUID(LogGlobal.getContext()));
    }

    /**
     * 获取日志网络上传的Header
     * @return 包含token的请求头
     */
    public static HashMap<String, String> getHttpHeader() {
        HashMap<String, String> map = new HashMap<>();
        // Token is the only request header built here; the uploader adds it after its fixed
        // headers.
        map.put("token", LogGlobal.getToken());
        return map;
    }

    /**
     * 获取上传日志的Body的Header
     * @param log 一条日志
     * @return 上传日志体header封装类 (不包括events，需外部填充)
     */
    public static UploadLogInfo getBodyHeader(LogInfo log) {
        // Connection state and location are not copied, so every event in a run is sent under the
        // header taken from the run's first record.
        UploadLogInfo updateLog = new UploadLogInfo();
        updateLog.setAppid(log.getAppid());
        updateLog.setAppver(log.getAppver());
        updateLog.setModel(log.getModel());
        updateLog.setOsver(log.getOsver());
        updateLog.setPlatform(log.getPlatform());
        updateLog.setSn(log.getSn());
        updateLog.setSource(log.getSource());
        updateLog.setUid(log.getUid());
        updateLog.setUuid(log.getUuid());
        updateLog.setDevType(log.getDevType());
        return updateLog;
    }

    /**
     * 判断上传日志和真实表的日志记录是否在同一Header头下
     * @param updateLog 待上传日志
     * @param log 正式日志记录
     * @return 是否允许放到同一组内上传
     */
    public static boolean isMatch(UploadLogInfo updateLog, LogInfo log) {
        // A null in any of the four string fields means no match. A record whose osver, appver, sn
        // or uuid is null therefore always forms a run of its own.
        if(null == updateLog || null == log
                || null == updateLog.getOsver() || null == log.getOsver()
                || null == updateLog.getAppver() || null == log.getAppver()
                || null == updateLog.getSn() || null == log.getSn()
                || null == updateLog.getUuid() || null == log.getUuid()) return false;
        else {
            // Only osver, appver, sn, uuid and uid are compared, with uid compared by ==. Appid,
            // platform, model, source and devType may differ within a run and are sent as the
            // first record's values.
            return updateLog.getOsver().equals(log.getOsver())
                    && updateLog.getAppver().equals(log.getAppver())
                    && updateLog.getSn().equals(log.getSn())
                    && updateLog.getUuid().equals(log.getUuid())
                    && updateLog.getUid() == log.getUid();
        }
    }
}
