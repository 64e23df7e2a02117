/*
 * Declares an empty final class with no fields or methods.
 */
package com.welletix.action;

public final class ActionPlaceholder {
}
