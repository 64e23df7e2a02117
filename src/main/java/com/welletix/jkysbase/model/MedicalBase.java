package com.welletix.jkysbase.model;

/**
 * Base of the answers of the medical gateway services, read the same way as the other gateway
 * answers.
 */
public class MedicalBase extends BaseModel {
    private static final long serialVersionUID = 1L;
}
