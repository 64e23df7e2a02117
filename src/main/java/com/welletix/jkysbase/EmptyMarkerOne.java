/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.welletix.jkysbase;

public final class EmptyMarkerOne {
}
