/*
 * Image entry with a title, a url, an id and a creation time; getTitle shows the creation date as
 * yyyy-MM-dd when gmtCreate is set, and the stored title otherwise.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class ImageSliderBaseData implements Serializable {

    public String title;

    public String url;

    /**
     * Gson maps this field to and from the JSON key "id".
     */
    @SerializedName("id")
    public Long idX;

    private Long gmtCreate;  //初次确诊时间

    public Long getIdX() {
        return idX;
    }

    public void setIdX(Long idX) {
        this.idX = idX;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getTitle() {
        return TextUtils.isEmpty(getTimeYMD()) ? title : getTimeYMD();
    }


    public String getUrl() {
        return url;
    }

    /**
     * Treats gmtCreate as epoch milliseconds in the default time zone, so 0 gives "1970-01-01" in
     * UTC. A new SimpleDateFormat is made on each call, so no formatter is shared between threads,
     * and a null gmtCreate gives "".
     */
    public String getTimeYMD() {
        if (gmtCreate != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return dateFormat.format(gmtCreate);
        } else {
            return "";
        }
    }

}
