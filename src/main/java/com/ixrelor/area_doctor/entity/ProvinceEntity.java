package com.ixrelor.area_doctor.entity;

import java.io.Serializable;

/**
 * One province of the address list (api/sysconf/1.0/dt_sysconf_address) that ProvincePOJO holds; no screen
 * reads its fields, so it keeps none.
 */
public class ProvinceEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
