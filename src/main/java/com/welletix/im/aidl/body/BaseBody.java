/*
 * Empty Serializable base type that RichLickBody extends.
 */
package com.welletix.im.aidl.body;

import java.io.Serializable;

public class BaseBody implements Serializable {
}
