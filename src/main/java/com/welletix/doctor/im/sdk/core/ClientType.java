/*
 * Names the two kinds of client: chat and groups.
 */
package com.welletix.doctor.im.sdk.core;

public enum ClientType {
    CLIENT_CHAT,
    CLIENT_GROUPS
}
