/*
 * Holds no members, so it defines no constants yet.
 */
package com.welletix.jkysnetwork.utils;

public final class NetworkUtilConstants {
}
