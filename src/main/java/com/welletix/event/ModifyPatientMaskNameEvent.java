/*
 * Declares no fields and only an empty constructor, so an instance carries meaning only through
 * its type.
 */
package com.welletix.event;

import java.io.Serializable;

public class ModifyPatientMaskNameEvent implements Serializable {


    public ModifyPatientMaskNameEvent() {
    }
}
