/*
 * Request context that carries a weakly held referent, an optional Serializable payload and a
 * key-value map created on first put.
 */
package com.welletix.jkysbase.model;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MaWeakRequestModel<T> implements Serializable {

    WeakReference<T> mWrf;

    HashMap<String, Object> dataMap;

    Serializable dataobj;

    public Serializable getDataobj() {
        return dataobj;
    }

    public void setDataobj(Serializable dataobj) {
        this.dataobj = dataobj;
    }

    public WeakReference<T> getmWrf() {
        return mWrf;
    }

    public void setmWrf(WeakReference<T> mWrf) {
        this.mWrf = mWrf;
    }


    public T getRefobj() {

        // Returns null both when no reference was set and when its referent has been collected.
        return mWrf == null ? null : mWrf.get();
    }


    public void putKeyData(String key, Object val) {

        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        dataMap.put(key, val);

    }

    public Object getKeyData(String key) {

        // No value was ever stored, so the map was never created.
        if (dataMap == null) {
            return null;
        }

        return dataMap.get(key);
    }

}
