/*
 * Declares the Retrofit calls, one per HTTP verb or body style; each takes its target through
 * @Url, so an absolute URL replaces the Retrofit base URL and a relative one resolves against it.
 * Apart from head, every call emits the raw ResponseBody, which a mapper such as ApiFunc turns
 * into a typed value.
 */
package com.welvedex.http.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Api接口管理
 */
public interface ApiService {

    /**
     * 选用接口
     */

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> map);
    @GET
    @Streaming
    Observable<ResponseBody> downFile(@Url String url, @QueryMap Map<String, String> map);
    /**
     * Retrofit takes a HEAD request only with a Void body, so the answer is the bare response.
     */
    @HEAD
    Observable<Response<Void>> head(@Url String url, @QueryMap Map<String, String> map);
    @OPTIONS
    Observable<ResponseBody> options(@Url String url, @QueryMap Map<String, String> map);

    @DELETE
    Observable<ResponseBody> delete(@Url String url, @QueryMap Map<String, String> map);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> deleteBody(@Url String url, @Body RequestBody route);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> map);
    /**
     * Object values become form fields through Retrofit's string conversion, so each field holds
     * its value's toString text.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> map);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody route);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(@Url String url, @FieldMap Map<String, String> map);

    @PUT
    Observable<ResponseBody> putBody(@Url String url, @Body RequestBody route);

    @FormUrlEncoded
    @PATCH
    Observable<ResponseBody> patch(@Url String url, @FieldMap Map<String, String> map);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part> partList);

}
