package com.welvedex.zytracker.base.http;

import kotlin.h_2;

/**
 * Declares no fields or methods, so it carries nothing beyond its type.
 */
@h_2
public final class Error {
}
