package app.delegates;

import kotlin.reflect.KProperty;

/**
 * A base interface that can be used to implement property delegates of read-only properties.
 * <p>
 * It only has the [getValue] operation.
 *
 * @param T the type of object which owns the delegated property.
 * @param V the type of the property value.
 */
public interface ReadOnlyProperty<T, V> {
    /**
     * Returns the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    public V getValue(T thisRef, KProperty<?> property);
}
