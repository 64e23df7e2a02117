package com.welletix.im.model.event;

import com.welletix.im.aidl.AssistantMessage;

/**
 * Posted after a mass message went out, so the chat list and the mass-message page show it.
 */
public class MassRefreshEvent {

    private AssistantMessage massMessage;

    public MassRefreshEvent(AssistantMessage massMessage) {
        this.massMessage = massMessage;
    }

    public AssistantMessage getMassMessage() {
        return massMessage;
    }
}
