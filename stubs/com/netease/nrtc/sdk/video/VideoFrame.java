// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nrtc.sdk.video;

/** A video frame of the engine. */
public class VideoFrame {
}
