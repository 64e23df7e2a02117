package cn.daltevik.wentangdoctor.business.bean

/**
 * Holds a value that may be null; EMPTY is a shared instance without a value.
 */
class NullableData<M>(private val data: M?) {

    fun get(): M? = data

    fun isEmpty() = data == null

    companion object {
        /**
         * EMPTY is typed as Any?, so using it where another M is expected needs a cast.
         */
        var EMPTY = NullableData<Any?>(null)
    }
}
