/*
 * Serializable marker event with no fields; only its type carries meaning.
 */
package cn.daltevik.wentangdoctor.common.event;

import java.io.Serializable;

public class ClosePrescritopnActivityEvent implements Serializable {
    public ClosePrescritopnActivityEvent() {
    }
}
