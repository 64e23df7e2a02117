/*
 * A serializable model record with an id, name, initial, avatar, status, sex, birthday and tag
 * ids, which can be filled from a database cursor. Tags are kept as an int array. setTags parses
 * them from a comma-separated string, and getTagsString joins them back into one.
 */
package com.ixrelor.area_doctor.model;

import android.database.Cursor;

import java.io.Serializable;

public class Cinfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cid;

    private String uid;

    private String avatar;

    private String name;

    private String init;

    private int status;

    private int[] tagIds;

    private int sex;

    private long bday;

    public Cinfo() {
    }

    /** One row of CinfoDBService's _cinfo table, the columns it writes. */
    public Cinfo(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is missing
        // from the cursor. uid is not read here and stays null.
        avatar = cursor.getString(cursor.getColumnIndexOrThrow("avatar"));
        bday = cursor.getLong(cursor.getColumnIndexOrThrow("bday"));
        cid = cursor.getInt(cursor.getColumnIndexOrThrow("cid"));
        init = cursor.getString(cursor.getColumnIndexOrThrow("init"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        sex = cursor.getInt(cursor.getColumnIndexOrThrow("sex"));
        status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        setTags(cursor.getString(cursor.getColumnIndexOrThrow("tags")));
    }

    public int getCid() {
        return cid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int[] getTags() {
        // Returns the stored array itself, so changes made by the caller alter this object.
        return tagIds;
    }

    public void setTagIds(int[] tagIds) {
        this.tagIds = tagIds;
    }

    public String getInit() {
        if (init == null) {
            // With no initial stored, falls back to the first character of name, so name must be
            // non-null and non-empty here.
            return name.charAt(0) + "";
        }
        return init;
    }

    public void setInit(String init) {
        this.init = init;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTagsString() {
        String str = null;
        if (tagIds != null && tagIds.length > 0) {
            for (int i : tagIds) {
                // For example, {3, 5} builds "3,5,", and the trailing comma is cut below to give
                // "3,5". A null or empty array returns null.
                str = (str == null ? "" : str) + i + ",";
            }
            if (str != null && str.endsWith(",")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public void setTags(String tags) {
        int[] tagIds = null;
        if (tags != null) {
            // split drops trailing empty parts: "3,,5" gives {"3", "", "5"}, parsed as {3, 0, 5};
            // "3,5," gives {3, 5}; and "" gives one empty part, parsed as {0}.
            String[] string = tags.split(",");
            if (string != null) {
                tagIds = new int[string.length];
                int index = -1;
                for (String str : string) {
                    index++;
                    if ("".equals(str)) {
                        str = "0";
                    }
                    // A part that is not an integer throws NumberFormatException, and tagIds is
                    // then left unchanged.
                    tagIds[index] = Integer.valueOf(str);
                }
            }
        }
        this.tagIds = tagIds;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBday() {
        return bday;
    }

    public void setBday(long bday) {
        this.bday = bday;
    }

}
