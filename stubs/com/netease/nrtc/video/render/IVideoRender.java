// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nrtc.video.render;

/** Something a call's video is drawn into. */
public interface IVideoRender {
}
