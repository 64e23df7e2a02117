/*
 * Empty serializable class whose type alone carries meaning, since it holds no fields.
 */
package com.albebex.model;

import java.io.Serializable;

public class ClosePrescritopnActivityEvent implements Serializable{
}
