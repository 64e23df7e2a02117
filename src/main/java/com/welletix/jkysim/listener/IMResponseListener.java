package com.welletix.jkysim.listener;

/**
 * Answer of an IM server request: resultCode 0 with the data, 1 on failure (data null).
 */
public interface IMResponseListener {

    void processResult(int requestCode, int resultCode, Object data);
}
