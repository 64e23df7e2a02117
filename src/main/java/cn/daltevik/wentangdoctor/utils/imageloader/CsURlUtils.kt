/*
 * Points image URLs on a static. host to static-image. and appends an x-oss-process style, either
 * a quality level or a thumbnail. Null, empty, .gif, already processed and other URLs come back
 * unchanged.
 */
package cn.daltevik.wentangdoctor.utils.imageloader

class CsURlUtils{
    companion object{
        @JvmStatic
        fun getQualityUrl(url: String?, quality: Int = 80): String? {
            var resultUrl = url
            //空的话返回自己
            if (!resultUrl.isNullOrEmpty()&&!resultUrl!!.endsWith(".gif")) {
                //如果有oss-process参数 或者没按oss 的规则传 直接返回
                if (resultUrl.contains("x-oss-process=") || !resultUrl.contains("://static.")) {
                    return resultUrl
                }
                resultUrl = resultUrl.replace("://static.", "://static-image.")
                // With quality 80, a URL on ://static. becomes ://static-image. followed by
                // ?x-oss-process=style/quality,80.
                return resultUrl + "?x-oss-process=style/quality,$quality"
            } else {
                return resultUrl
            }
        }
        @JvmStatic
        fun getThumbnailUrl(url: String?): String? {
            var resultUrl = url
            //空的话返回自己
            if (!resultUrl.isNullOrEmpty()&&!resultUrl!!.endsWith(".gif")) {
                //如果有oss-process参数 或者没按oss 的规则传 直接返回
                if (resultUrl.contains("x-oss-process=") || !resultUrl.contains("://static.")) {
                    return resultUrl
                }
                resultUrl = resultUrl.replace("://static.", "://static-image.")
                // Same rewrite as getQualityUrl, but with the fixed thumbnail style in place of a
                // quality value.
                return resultUrl + "?x-oss-process=style/thumbnail"
            } else {
                return resultUrl
            }
        }
    }
}
