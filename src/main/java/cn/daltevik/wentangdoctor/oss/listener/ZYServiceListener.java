package cn.daltevik.wentangdoctor.oss.listener;

/**
 * Receives progress, completion and failure for one OSS transfer. T is the request type handed to
 * progress.
 */
public interface ZYServiceListener<T> {

    /**
     * 上传进度
     */
    void updateProgress(T request, long currentSize, long totalSize);

    /**
     * 上传完成
     * @param url 下载链接
     */
    void uploadComplete(String url);

    /**
     * 上传失败
     * @param errorCode 失败错误码
     * @param message   失败信息
     */
    void uploadFail(int errorCode, String message);

}
