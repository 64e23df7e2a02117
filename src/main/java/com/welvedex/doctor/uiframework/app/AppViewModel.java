/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.welvedex.doctor.uiframework.app;

public final class AppViewModel {}
