package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 我的消息 (SocialApi LIST_MSG): no page in the build reads more of it than the outcome.
 */
public class ListMessageResult extends ActionBase {
}
