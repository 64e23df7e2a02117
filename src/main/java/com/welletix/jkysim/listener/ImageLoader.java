package com.welletix.jkysim.listener;

/**
 * A list whose image loading can be held while the list scrolls.
 */
public interface ImageLoader {

    void pause();

    void resume();
}
