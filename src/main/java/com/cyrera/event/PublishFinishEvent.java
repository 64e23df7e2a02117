package com.cyrera.event;

/**
 * Posted when a task's publish or purchase step has finished on the server.
 */
public class PublishFinishEvent {

    private boolean finish;

    public PublishFinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }
}
