/*
 * Checks server responses: the bean overload succeeds only on code "2000", while the string
 * overload only tests emptiness.
 */
package com.welvedex.zytracker.base.http

import android.text.TextUtils

import com.welvedex.zytracker.base.exception.ServiceException
import com.welvedex.zytracker.utils.JsonUtil

class ResultParser {

    companion object {

        /**
         * 分析error:
         * 是否成功，如不成功，则解析response并抛出exception
         */
        @Throws(ServiceException::class)
        fun parseResult(response: ResultBean) : Boolean{
            if (!response.code.equals("2000")) {
                //解析错误bean，抛出异常
                throw ServiceException(505, JsonUtil.instance.requestObjectBean(response))
            } else {
                return true
            }
        }


        fun parseResult(response: String) : Boolean{
            // Whitespace counts as content: " " returns true, only "" false.
            if (TextUtils.isEmpty(response)) {
                return false
            } else {
                return true
            }
        }

    }
}
