package com.welletix.common.model;

import com.welletix.model.BaseModel;

import java.util.List;

/** The answer of api/user/1.0/dt_get_region: the provinces, each with its cities and their districts. */
public class GetRegionResult extends BaseModel {

    private List<Region> regionList;

    public List<Region> getRegionList() {
        return regionList;
    }
}
