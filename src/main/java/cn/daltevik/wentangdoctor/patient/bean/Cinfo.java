/*
 * Serializable contact record keyed by a numeric cid, holding a name, avatar, birth-day value,
 * sex, status and an array of integer tag ids. Tags can travel as comma-separated text: setTags
 * parses such text into the array, getTagsString joins the array back into text, and setTagIds and
 * getTags work with the array directly.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import java.io.Serializable;

public class Cinfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String init;
    private long cid;
    private String uid;
    private String name;
    private String avatar;
    private long bday;
    private int sex;
    private int tagIds[];
    private int status;

    public String getAvatar() {
        return this.avatar;
    }

    public long getBday() {
        return this.bday;
    }

    public long getCid() {
        return this.cid;
    }

    /**
     * When init was never set, the result falls back to the first character of name as a
     * one-character string, so name must then be non-null and non-empty.
     */
    public String getInit() {
        return (null == this.init) ? ("" + this.name.charAt(0)) : this.init;
    }

    public String getName() {
        return this.name;
    }

    public int getSex() {
        return this.sex;
    }

    public int getStatus() {
        return this.status;
    }

    public int[] getTags() {
        return this.tagIds;
    }

    /**
     * Joins tag ids with commas, so {3, 7} gives "3,7"; a null or empty array gives null rather
     * than an empty string.
     */
    public String getTagsString() {
        String sTags = null;
        if (this.tagIds != null && this.tagIds.length > 0) {
            for (final int tag : this.tagIds) {
                sTags = (sTags == null ? "" : sTags) + tag + ",";
            }
            // The loop leaves one trailing comma after the last id, which this removes.
            if (sTags != null && sTags.endsWith(",")) {
                sTags = sTags.substring(0, sTags.length() - 1);
            }
        }
        return sTags;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setBday(final long bday) {
        this.bday = bday;
    }

    public void setCid(final long mid) {
        this.cid = mid;
    }

    public void setInit(final String init) {
        this.init = init;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setSex(final int sex) {
        this.sex = sex;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTagIds(final int[] tags) {
        this.tagIds = tags;
    }

    /**
     * Parses comma-separated ids, and each empty piece becomes 0, so "3,,7" gives {3, 0, 7}.
     * String.split drops trailing empty pieces, so "3,7," gives {3, 7}. Null input clears the
     * tags, and a non-numeric piece throws NumberFormatException.
     */
    public void setTags(final String tags) {
        int[] tmps = null;
        String[] strs = null;
        if (tags != null) {
            strs = tags.split(",");
            if (strs != null) {
                tmps = new int[strs.length];
                int i = -1;
                for (String string : strs) {
                    i++;
                    string = string.isEmpty() ? "0" : string;
                    tmps[i] = Integer.valueOf(string);
                }
            }
        }
        this.tagIds = tmps;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }
}
