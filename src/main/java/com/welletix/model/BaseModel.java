package com.welletix.model;

/**
 * The base of the response models in this package: the same thing as com.welletix.jkysbase.model.BaseModel,
 * which the network layer's listeners take.
 */
public class BaseModel extends com.welletix.jkysbase.model.BaseModel {
    private static final long serialVersionUID = 1L;
}
