package com.welletix.jkyswidget;

/**
 * Something done when a widget's work ends (CountdownView: the count reached zero).
 */
public interface Action {
    void onAction();
}
