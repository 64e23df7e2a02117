/*
 * Keeps a rich text message's text and picture list; both fields are marked @Expose, so a Gson set
 * to honor that annotation reads and writes them.
 */
package com.welletix.im.aidl.body;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of a rich text message: text and pictures.
 */
public class RichTextBody extends BaseBody {

    @Expose
    private String text;
    @Expose
    private List<String> imageList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show in the body.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
