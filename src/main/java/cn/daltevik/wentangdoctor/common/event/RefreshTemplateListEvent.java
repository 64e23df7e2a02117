package cn.daltevik.wentangdoctor.common.event;

/**
 * Posted when a message template was added or changed, so the template lists load again.
 */
public class RefreshTemplateListEvent {
}
