/*
 * Response model wrapping a list of ChildBirthInfo entries, exposed by reference; the list can be
 * null.
 */
package com.welletix.bean;

import com.welletix.model.BaseModel;

import java.util.List;

public class ChildBirthList extends BaseModel {

    private List<ChildBirthInfo> users;

    public List<ChildBirthInfo> getUsers() {
        return users;
    }

    public void setUsers(List<ChildBirthInfo> users) {
        this.users = users;
    }
}
