package com.welvedex.http.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.a0_2;
import okhttp3.c0_2;
import okhttp3.x_2;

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
    Observable<c0_2> get(@Url String url, @QueryMap Map<String, String> map);
    /**
     * Streaming stops Retrofit from buffering the whole response in memory, so the caller must
     * read and close the body.
     */
    @GET
    @Streaming
    Observable<c0_2> downFile(@Url String url, @QueryMap Map<String, String> map);
    @HEAD
    Observable<c0_2> head(@Url String url, @QueryMap Map<String, String> map);
    @OPTIONS
    Observable<c0_2> options(@Url String url, @QueryMap Map<String, String> map);

    @DELETE
    Observable<c0_2> delete(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Retrofit's plain DELETE annotation allows no body, so this variant declares the method
     * through HTTP with hasBody set to true.
     */
    @HTTP(method = "DELETE", hasBody = true)
    Observable<c0_2> deleteBody(@Url String url, @Body a0_2 route);

    @FormUrlEncoded
    @POST
    Observable<c0_2> post(@Url String url, @FieldMap Map<String, String> map);
    /**
     * Retrofit turns each value into a string; a null key or value in the map makes the call fail.
     */
    @FormUrlEncoded
    @POST
    Observable<c0_2> postForm(@Url String url, @FieldMap Map<String, Object> map);

    @POST
    Observable<c0_2> postBody(@Url String url, @Body a0_2 route);

    @FormUrlEncoded
    @PUT
    Observable<c0_2> put(@Url String url, @FieldMap Map<String, String> map);

    @PUT
    Observable<c0_2> putBody(@Url String url, @Body a0_2 route);

    @FormUrlEncoded
    @PATCH
    Observable<c0_2> patch(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Each part in the list carries its own headers, so the Part annotation needs no name.
     */
    @Multipart
    @POST
    Observable<c0_2> uploadFiles(@Url String url, @Part List<x_2.c_2> partList);

}
