/*
 * Scroll listener for an AbsListView that calls an ImageLoader's pause and resume as the list's
 * scroll state changes. Which moving states pause loading is fixed by the two flags given at
 * construction.
 */
package com.welletix.jkysim.listener;

import android.widget.AbsListView;

/**
 * Holds the loader's image loading while the list is dragged (pauseOnScroll) or flung
 * (pauseOnFling) and lets it go on when the list comes to rest.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Resume runs on every idle state, even when neither flag caused a pause.
                imageLoader.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    // With pauseOnScroll false, a drag leaves loading running.
                    imageLoader.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    // A drag followed by a fling can call pause twice before the next resume, so
                    // the loader has to accept repeated pauses.
                    imageLoader.pause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scroll positions are ignored; only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
