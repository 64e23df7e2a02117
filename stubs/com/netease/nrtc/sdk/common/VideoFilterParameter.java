// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nrtc.sdk.common;

/** Settings a video frame filter is handed. */
public class VideoFilterParameter {
}
