package cn.daltevik.wentangdoctor.im.template.bean;

import java.io.Serializable;

/**
 * One message template: its title and content, its type ("自定义", "系统", a department …; empty for a system
 * template) and the doctor who made it (0 for system and department templates). Posted on the event bus when a
 * template is sent and carried in intents, so it is Serializable.
 */
public class TemplateListBean implements Serializable {

    private long id;
    private String title;
    private String content;
    private String type;
    private long doctorId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }
}
