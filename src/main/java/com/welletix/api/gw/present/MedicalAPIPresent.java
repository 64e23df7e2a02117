/*
 * Adapts gateway requests to a MedicalListener whose callbacks take only a result and a path. Each
 * call creates a new GWApiPresent around an anonymous GWResponseListener. That listener drops the
 * request code and result code and forwards to the wrapped listener only while isAvaiable()
 * returns true. All requests go through the medical GWApiPresent variants, so isMedical is true
 * and the request code is 0, and error callbacks always receive a null result.
 */
package com.welletix.api.gw.present;

import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.listener.MedicalListener;
import com.welletix.jkysbase.model.MedicalBase;
import com.welletix.jkysbase.present.BaseObjectPresent;

import java.io.Serializable;
import java.util.Map;

public class MedicalAPIPresent extends BaseObjectPresent<MedicalListener> {
    public MedicalAPIPresent(MedicalListener medicalVolleyListener) {
        super(medicalVolleyListener);
    }

    public <T extends Serializable> void commonPost(final Map<String,Object> bodyMap, final Class<T> tClass, final String path) {
        commonPost(bodyMap,tClass,path,null);
    }

    /**
     * With both codes dropped, the MedicalListener cannot tell a no-network error from a failed
     * request; both arrive as errorResult(null, path).
     */
    public <T extends Serializable> void commonPost(final Map<String,Object> bodyMap, final Class<T> tClass, final String path,String cacheKey) {
         new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode,int resultCode) {
                if(isAvaiable()){
                    // getRefObj resolves to this MedicalAPIPresent's listener, since the anonymous
                    // class is a GWResponseListener; path is the callback's argument, which
                    // shadows the method parameter.
                    getRefObj().successResult(result,path);
                }
            }

            @Override
            public void errorResult(Serializable result, String path,int requestCode, int resultCode) {
                if(isAvaiable()){
                    // Only error forwarding is wrapped: an exception from the listener's
                    // errorResult is printed and swallowed, while one from successResult
                    // propagates.
                    try {
                        getRefObj().errorResult(null, path);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).medicalPost(bodyMap,tClass,path,cacheKey);
    }

    /**
     * List version: successResult receives the ArrayList produced by medicalPostList.
     */
    public <T extends Serializable> void commonPostList(final Map<String,Object> bodyMap, final Class<T> tClass, final String path,String cacheKey) {
        new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode,int resultCode) {
                if(isAvaiable()){
                    getRefObj().successResult(result,path);
                }
            }

            @Override
            public void errorResult(Serializable result, String path,int requestCode, int resultCode) {
                if(isAvaiable()){
                    try {
                        getRefObj().errorResult(null, path);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).medicalPostList(bodyMap,tClass,path,cacheKey);
    }

    public <T extends Serializable> void commonPostList(final Map<String,Object> bodyMap, final Class<T> tClass, final String path) {
        commonPostList(bodyMap,tClass,path,null);
    }

    /**
     * Sends the queries as a medical GET; tClass must extend MedicalBase to match medicalGet.
     */
    public <T extends MedicalBase> void commonGet(final Map<String,String> queryMap, final Class<T> tClass, final String path,String cacheKey) {
        new GWApiPresent(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String path, int requestCode,int resultCode) {
                if(isAvaiable()){
                    getRefObj().successResult(result,path);
                }
            }

            @Override
            public void errorResult(Serializable result, String path, int requestCode,int resultCode) {
                if(isAvaiable()){
                    try {
                        getRefObj().errorResult(null,path);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).medicalGet(queryMap,tClass,path,cacheKey);
    }

    public <T extends MedicalBase> void commonGet(final Map<String,String> paramBody, final Class<T> tClass, final String path) {
        commonGet(paramBody,tClass,path,null);
    }
}
