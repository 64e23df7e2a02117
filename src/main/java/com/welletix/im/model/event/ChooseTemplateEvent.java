package com.welletix.im.model.event;

/**
 * Posted when a template is chosen from the template list; the message screens put its content
 * into their input box.
 */
public class ChooseTemplateEvent {

    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
