package com.welletix.sailerxwalkview.event;

/** A page sets the title of its screen. */
public class SetH5TitleEvent {

    private final String title;

    public SetH5TitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
