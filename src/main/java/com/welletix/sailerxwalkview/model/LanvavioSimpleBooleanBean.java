/*
 * Serializable holder exposing one public boolean field, value.
 */
package com.welletix.sailerxwalkview.model;

import java.io.Serializable;

public class LanvavioSimpleBooleanBean implements Serializable {
    public boolean value;
}
