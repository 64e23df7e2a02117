/*
 * Holds one upload token string. getToken returns "" instead of null, while toString prints the
 * raw field and shows null when it is unset.
 */
package com.welletix.model;

/**
 * 返回上传图片的token     七牛相关
 */
public class UploadTokenBean {

    private String token;

    public String getToken() {
        String token = this.token;
        return token == null ? "" : token;
    }

    @Override
    public String toString() {
        return "UploadTokenBean{" +
                "token='" + token + '\'' +
                '}';
    }
}
