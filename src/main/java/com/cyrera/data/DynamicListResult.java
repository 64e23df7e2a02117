package com.cyrera.data;

import com.welletix.jkysbase.model.ActionBase;

import java.util.List;

/**
 * A page of community posts.
 */
public class DynamicListResult extends ActionBase {

    private List<Dynamic> dynamicList;

    public List<Dynamic> getDynamicList() {
        return dynamicList;
    }
}
