package com.welletix.widget;

/**
 * Widget类占位符
 *
 */
public final class WidgetPlaceholder {
}
