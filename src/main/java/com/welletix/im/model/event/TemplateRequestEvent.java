package com.welletix.im.model.event;

/**
 * Posted after a template of this type was saved or changed; the list of that type reloads.
 */
public class TemplateRequestEvent {

    private int typeId;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
