package cn.daltevik.wentangdoctor.common.event;

/**
 * Posted when a message template was added or changed, so the template lists load again; an added
 * template's event carries the category it was saved under.
 */
public class RefreshTemplateListEvent {

    private long typeId;

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public long getTypeId() {
        return typeId;
    }
}
