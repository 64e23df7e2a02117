package com.ixrelor.im.util;

/**
 * The older chat's name for the older screens' JSON helper (com.ixrelor.network.JsonUtil): the
 * same Jackson reading and writing, reached under this package.
 */
public class JsonUtil extends com.ixrelor.network.JsonUtil {
}
