package com.welvedex.zytracker.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.h_2;

/**
 * SOURCE retention drops the annotation after compilation, so reflection cannot see it.
 */
@Retention(RetentionPolicy.SOURCE)
@h_2
public @interface MODE {
}
