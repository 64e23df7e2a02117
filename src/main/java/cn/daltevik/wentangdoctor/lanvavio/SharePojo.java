package cn.daltevik.wentangdoctor.lanvavio;

/**
 * What a web page asks to share: a link with its title, text, picture and tracking key.
 */
public class SharePojo {
    private String link;
    private String title;
    private String desc;
    private String imageData;
    private String imageUrl;
    private String eventKey;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** The picture as base64 data. */
    public String getImageData() {
        return imageData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEventKey() {
        return eventKey;
    }
}
