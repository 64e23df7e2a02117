/*
 * Annotation with no members, kept only in source and discarded by the compiler.
 */
package com.welvedex.zytracker.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


@Retention(RetentionPolicy.SOURCE)
public @interface Status {
}
