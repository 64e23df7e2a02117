/*
 * Holds one shared Gson instance for JSON conversion.
 */
package com.example.yangxiaolong.commonlib.util;

import com.google.gson.Gson;

public class Constant
{

    public static final Gson GSON = new Gson();

}
