package com.welvedex.zytracker.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.h_2;

/**
 * SOURCE retention drops this at compile time, so it cannot be read by reflection at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@h_2
public @interface Status {
}
