/*
 * Serializable health recipe entry of the kind HealthRecipeResult lists, holding a list image, an
 * IM icon image, a title, a description, content and a numeric id. The @Expose marks let a Gson
 * instance that requires them read and write these fields.
 */
package com.welletix.im.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HealthRecipePojo implements Serializable {

    /**
     * 健康食谱图片
     */
    @Expose
    private String listImg;

    @Expose
    private String content;

    @Expose
    private String title;

    @Expose
    private String desc;

    @Expose
    private long id;

    /**
     * A second image field beside listImg; the two are independent and either may be null.
     */
    @Expose
    private String imIconImg;

    /**
     * A boxed Long, so an absent value stays null, unlike the primitive id, which reads 0.
     */
    @Expose
    private Long modifyDate;


    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public long getId() {
        return id;
    }

    public String getImIconImg() {
        return imIconImg;
    }

    public String getListImg() {
        return listImg;
    }


    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImIconImg(String imIconImg) {
        this.imIconImg = imIconImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
