package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 添加回复 (SocialApi ADD_REPLY): no page in the build reads more of it than the outcome.
 */
public class AddReplyResult extends ActionBase {
}
