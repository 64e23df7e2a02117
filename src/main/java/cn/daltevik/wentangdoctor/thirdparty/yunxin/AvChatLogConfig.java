/*
 * Holds the event names used when logging audio and video call activity, each built by appending a
 * suffix to one shared prefix; the class only holds constants and has a single shared instance.
 */
package cn.daltevik.wentangdoctor.thirdparty.yunxin;

public final class AvChatLogConfig {

    /**
     * Prepended to every public event name below, so all of them share one namespace; changing it
     * renames every event at once.
     */
    private final static String EVENT_PREFIX = "zyys_yx_app_av_doctor_";


    /**
     * 音视频日志，call开始，结束等生命周期
     */
    public final static String EVENT_VIDEO_CALL_TIME = EVENT_PREFIX + "call_time";
    /**
     * audiocome(callcome)，videocome(callcome)
     * audioanswer(acceptcall)，videoanswer(acceptcall)
     * audiohungup(hungupcall)，videohungup(hungupcall)
     */
    public final static String EVENT_VIDEO_CALL_STATE = EVENT_PREFIX + "av_chat_call_state";
    /**
     * 音视频接通时间
     */
    public final static String EVENT_VIDEO_ACCEPT_TIME = EVENT_PREFIX + "accept_time";
    /**
     * sdk的监听
     */
    public final static String EVENT_VIDEO_SDK_EVENT = EVENT_PREFIX + "sdk_event";
    /**
     * 音视频退出后的操作
     */
    public final static String EVENT_VIDEO_BACK = EVENT_PREFIX + "av_chat_back";
    /**
     * 对方状态的监听
     */
    public final static String EVENT_VIDEO_USER_STATE = EVENT_PREFIX + "av_chat_usr_state";
    public final static AvChatLogConfig INSTANCE = new AvChatLogConfig();

    private AvChatLogConfig() {

    }
}
