package com.welletix.bean;

import com.welletix.model.BaseModel;

/**
 * The patients' service packs (api/servicePack/1.0/md_servicePack_patient_info); no screen reads its fields.
 */
public class ServicePacketInfo extends BaseModel {
}
