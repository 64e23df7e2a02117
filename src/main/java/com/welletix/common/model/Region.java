package com.welletix.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * A province, city or district of the region list (api/user/1.0/dt_get_region, the assets' region.txt): its
 * code (a number written as text), its name and the regions under it.
 */
public class Region implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private List<Region> subList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<Region> getSubList() {
        return subList;
    }

    @Override
    public String toString() {
        return name;
    }
}
