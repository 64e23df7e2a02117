/*
 * Contract for converting a raw service response of type T into a result of type R.
 */
package cn.daltevik.wentangdoctor.mvvm.base;

/**
 * Service接口返回值 解析接口
 */
public interface IResponseFormat<T, R> {

    R formatResponse(final T response);

}
