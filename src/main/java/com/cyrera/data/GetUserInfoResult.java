package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

/**
 * The answer of 接口 用户信息 (SocialApi GET_USER_INFO): no page in the build reads more of it than the outcome.
 */
public class GetUserInfoResult extends ActionBase {
}
