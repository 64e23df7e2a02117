package com.welletix.model;

/**
 * The base of the models that carry a server answer's action, code and message: the same thing as
 * com.welletix.jkysbase.model.ActionBase, which the network layer takes.
 */
public class ActionBase extends com.welletix.jkysbase.model.ActionBase {
    private static final long serialVersionUID = 1L;
}
