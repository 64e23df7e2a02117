package com.welletix.jkysopenframework;

/**
 * Settings the share pages hand to the Weibo SDK.
 */
public class ShareUtil {

    /** The Weibo permissions asked for when a share page signs in to Weibo. */
    public static final String CHR_WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
}
