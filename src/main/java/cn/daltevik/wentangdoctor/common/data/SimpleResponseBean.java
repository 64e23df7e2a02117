/*
 * Serializable pair of public fields: a boolean value and string data.
 */
package cn.daltevik.wentangdoctor.common.data;

import java.io.Serializable;

public class SimpleResponseBean implements Serializable {
    public boolean value;
    public String data;
}
