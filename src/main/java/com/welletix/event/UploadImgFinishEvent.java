/*
 * Serializable holder for two public URL strings, both set by the constructor and still writable
 * afterwards.
 */
package com.welletix.event;

import java.io.Serializable;

public class UploadImgFinishEvent implements Serializable {

    public String imgUrlOne;
    public String imgUrlTwo;

    public UploadImgFinishEvent(String imgUrlOne, String imgUrlTwo) {
        this.imgUrlOne = imgUrlOne;
        this.imgUrlTwo = imgUrlTwo;

    }
}
