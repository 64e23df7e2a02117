/*
 * Delegate for a non-null property that stores the value it is given and throws if read before any
 * value is set.
 */
package app.delegates

import kotlin.reflect.KProperty

/**
 * 非空委托
 */
private class NotNullVar<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The exception message names the property being read.
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
