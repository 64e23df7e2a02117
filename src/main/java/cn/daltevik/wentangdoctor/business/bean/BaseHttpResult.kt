/*
 * HTTP result holding an ok flag, the typed result and an optional error.
 */
package cn.daltevik.wentangdoctor.business.bean

data class BaseHttpResult<T>(
    val ok: Boolean,
    val result: T,
    val error: BaseHttpErrorResult?
) {
    /**
     * Simply mirrors ok and adds no check of its own.
     */
    val isSuccess: Boolean
        get() = ok
}
