package com.ixrelor.area_patient.entity;

import java.io.Serializable;

/**
 * The partner a start-page advert (IndexAdResult) comes from; no screen reads its fields, so it keeps none.
 */
public class PartnerData implements Serializable {
    private static final long serialVersionUID = 1L;
}
