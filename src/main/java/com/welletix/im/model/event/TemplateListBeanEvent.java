package com.welletix.im.model.event;

/**
 * A template as the edit screens fill it in (title, content, its type id and type name), and as it
 * is handed to a chat to be sent.
 */
public class TemplateListBeanEvent {

    private int id;
    private String title;
    private String content;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
