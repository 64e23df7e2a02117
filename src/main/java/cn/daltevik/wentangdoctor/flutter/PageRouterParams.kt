package cn.daltevik.wentangdoctor.flutter

/**
 * Argument keys of the native:// routes that PageRouter reads and strips before handing the rest
 * on.
 */
object PageRouterParams {
    /** The page to close (native://closePage). */
    const val KEY_PAGE_ROUTER = "key_page_router"

    /** The page to go back to (native://backPage). */
    const val KEY_TO_PAGE = "toPage"

    /** The address the web view opens. */
    const val KEY_URL = "key_url"
}
