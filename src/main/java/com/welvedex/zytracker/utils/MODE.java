/*
 * Declares a marker annotation with SOURCE retention, so the compiler discards it.
 */
package com.welvedex.zytracker.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


@Retention(RetentionPolicy.SOURCE)
public @interface MODE {
}
