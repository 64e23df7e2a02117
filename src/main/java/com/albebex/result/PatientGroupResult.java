/*
 * Serializable description of one patient group, with id, key, name, member count and type, plus
 * the display fields redPoint, isShowMarginGray and navTitle. Every field is set and read through
 * its own accessor with no logic between them.
 */
package com.albebex.result;

import java.io.Serializable;

public class PatientGroupResult implements Serializable{
    private String groupKey;
    private long groupId;
    private String groupName;
    /**
     * memberCount and groupType are boxed, so they stay null when unset and unboxing them in
     * caller code throws NullPointerException.
     */
    private Integer memberCount;
    private Byte groupType;
    private boolean redPoint;
    private boolean isShowMarginGray;
    private String navTitle;

    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public boolean isShowMarginGray() {
        return isShowMarginGray;
    }

    /**
     * The field's is prefix is dropped from the accessor names, giving the isShowMarginGray and
     * setShowMarginGray pair for the boolean.
     */
    public void setShowMarginGray(boolean showMarginGray) {
        isShowMarginGray = showMarginGray;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Byte getGroupType() {
        return groupType;
    }

    public void setGroupType(Byte groupType) {
        this.groupType = groupType;
    }


}
