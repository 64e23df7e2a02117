/*
 * Empty final class with no members.
 */
package com.welletix.jkysnetwork;

public final class NetworkSupport {
}
