package com.welletix.sailerxwalkview.widget;

/**
 * Declares no fields, constructors or methods beyond the defaults.
 */
public final class LanvavioWidgetStub {
}
