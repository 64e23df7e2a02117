/*
 * Extends Kotlin's ReadWriteProperty delegate contract with a delete operation, so a delegated
 * property can also be removed.
 */
package cn.daltevik.wentangdoctor.business.repo.kv;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

public interface ReadWriteDeletePropery<R, T> extends ReadWriteProperty<R, T> {

    void delete(R r, KProperty<?> property);
    @Override
    void setValue(R r, KProperty<?> property, T t);
    @Override
    T getValue(R r, KProperty<?> property);

}
