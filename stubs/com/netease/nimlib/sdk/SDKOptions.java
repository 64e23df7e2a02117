// Stand-in for the NetEase NIM/AVChat video-call SDK (not served by any registry): no server is reached.
package com.netease.nimlib.sdk;

/** Options handed to NIMClient at start. */
public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
}
