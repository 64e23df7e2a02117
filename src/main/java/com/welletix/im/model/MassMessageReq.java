package com.welletix.im.model;

import com.welletix.im.aidl.body.RichTextBody;
import com.welletix.model.BaseModel;

/**
 * The message a mass send carries: "Text", or "RichText" when it has pictures, with its text and
 * the pictures' paths.
 */
public class MassMessageReq extends BaseModel {

    private String type;
    private String version;
    private Body body;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /** Text and the pictures' paths, as a rich text message's body. */
    public static class Body extends RichTextBody {
    }
}
