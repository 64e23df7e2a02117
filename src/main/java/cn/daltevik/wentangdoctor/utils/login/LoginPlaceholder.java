package cn.daltevik.wentangdoctor.utils.login;

/**
 * Final class with no members, state or behaviour.
 */
public final class LoginPlaceholder {
}
