/*
 * Turns a store supplied by a subclass into blocking typed reads and writes, and into property
 * delegates for Int, Long, Float, Boolean, String and object values. Each store call ends with
 * get(), so callers receive a plain value instead of a pending result. Each delegate maps the
 * property name through getKey and then calls the matching getter, save or delete below. Primitive
 * and String reads fall back to their default when the store reports an error. Object reads fall
 * back to their default when the result is empty.
 */
package cn.daltevik.wentangdoctor.business.repo.kv

import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.get
import kotlin.reflect.KProperty

abstract class KVDelegates {
    /**
     * 清空指定key
     */
    fun delete(key: String){
        // Unlike save and the getters, delete maps its key through getKey itself. This is why the
        // delegates' delete hooks pass the raw property name.
        getStore().clear(getKey(key)).get()
    }

    /**
     * 清空列表中的键值对
     */
    fun delete(keys: List<String>){
        // Each key is mapped on its own, and then the whole list goes to the store in a single
        // clear call.
        getStore().clear(keys.map { getKey(it) }).get()
    }

    /**
     * 保存 String 类型键值对
     */
    fun save(key: String, value: String){
        getStore().save(key, value).get()
    }

    /**
     * 保存 Int 类型键值对
     */
    fun save(key: String, value: Int){
        getStore().save(key, value).get()
    }

    /**
     * 保存 Long 类型键值对
     */
    fun save(key: String, value: Long){
        getStore().save(key, value).get()
    }

    /**
     * 保存 Float 类型键值对
     */
    fun save(key: String, value: Float){
        getStore().save(key, value).get()
    }

    /**
     * 保存 Boolean 类型键值对
     */
    fun save(key: String, value: Boolean){
        getStore().save(key, value).get()
    }


    /**
     * 保存对象
     */
    fun save(key: String, value: Any){
        // The obj delegate's setValue resolves to this overload, because its generic T : Any
        // matches none of the narrower overloads at compile time.
        getStore().save(key, value).get()
    }

    fun getString(key: String, default: String = ""): String {
        // A failed read prints the stack trace and returns default, so the error never reaches the
        // caller. The other primitive getters below follow the same pattern.
        return getStore().getString(key, default).onErrorReturn { it.printStackTrace(); default }.get()
    }


    fun getInt(key: String, default: Int = 0): Int {
        return getStore().getInt(key, default).onErrorReturn { it.printStackTrace(); default } .get()
    }


    fun getLong(key: String, default: Long = 0L): Long {
        return getStore().getLong(key, default).onErrorReturn { it.printStackTrace(); default } .get()
    }

    fun getFloat(key: String, default: Float = 0.0f): Float {
        return getStore().getFloat(key, default).onErrorReturn { it.printStackTrace(); default } .get()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return getStore().getBoolean(key, default).onErrorReturn { it.printStackTrace(); default } .get()
    }


    fun <T : Any> getObject(key: String, typeReference: ParameterizedTypeReference<T>, default: T ): T {
        val nullableData = getStore().getObject( key, typeReference ).get()
        // An empty result returns default. A non-empty one is unwrapped with !!.
        return if(!nullableData.isEmpty()){
            nullableData.get()!!
        } else {
            default
        }
    }


    /**
     * 子类实现 getStore，为每个继承方提供各自的存储
     */
    protected abstract fun getStore(): IKVRepository


    /**
     * Builds a delegate that passes getKey(property.name) to the getter and to save, so a property
     * named count reads and writes getKey("count"). The default is used whenever the store has no
     * value or the read fails.
     */
    protected fun int(default: Int = 0) = object : ReadWriteDeletePropery<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            return this@KVDelegates.getInt(getKey(property.name), default)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            this@KVDelegates.save(getKey(property.name), value)
        }

        override fun delete(thisRef: Any, property: KProperty<*>) {
            // The unmapped name is passed here because delete applies getKey itself. Passing
            // getKey(property.name) would map the name twice.
            this@KVDelegates.delete(property.name)
        }

    }

    protected fun long(default: Long = 0L) = object : ReadWriteDeletePropery<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return this@KVDelegates.getLong(getKey(property.name), default)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            this@KVDelegates.save(getKey(property.name), value)
        }

        override fun delete(thisRef: Any, property: KProperty<*>) {
            this@KVDelegates.delete(property.name)
        }
    }


    protected fun float(default: Float = 0F) = object : ReadWriteDeletePropery<Any, Float> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Float {
            return this@KVDelegates.getFloat(getKey(property.name), default)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
            this@KVDelegates.save(getKey(property.name), value)
        }

        override fun delete(thisRef: Any, property: KProperty<*>) {
            this@KVDelegates.delete(property.name)
        }
    }
    protected fun boolean( default: Boolean = false) = object : ReadWriteDeletePropery<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return this@KVDelegates.getBoolean(getKey(property.name), default)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            this@KVDelegates.save(getKey(property.name), value)
        }

        override fun delete(thisRef: Any, property: KProperty<*>) {
            this@KVDelegates.delete(property.name)
        }
    }

    /**
     * Same shape as int(), with an empty string as the fallback value.
     */
    protected fun string(default: String = "") = object : ReadWriteDeletePropery<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            return this@KVDelegates.getString(getKey(property.name), default)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            this@KVDelegates.save(getKey(property.name), value)
        }

        override fun delete(thisRef: Any, property: KProperty<*>) {
            this@KVDelegates.delete(property.name)
        }
    }



    /**
     * typeReference is handed to the store on every read. Writes go through the save(String, Any)
     * overload.
     */
    protected fun <T : Any> obj( typeReference: ParameterizedTypeReference<T>, default: T) = object : ReadWriteDeletePropery<Any, T> {

        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            return this@KVDelegates.getObject( getKey(property.name), typeReference, default)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            this@KVDelegates.save(getKey(property.name), value)
        }

        override fun delete(thisRef: Any, property: KProperty<*>) {
            this@KVDelegates.delete(property.name)
        }
    }


    /**
     * Returns the key unchanged by default. A subclass can override it to namespace its keys:
     * returning "u1_" + key makes a delegated property named token read, write and delete
     * u1_token, while direct save and get calls still use the key exactly as passed.
     */
    protected open fun getKey(key: String): String{
        return key
    }


}
