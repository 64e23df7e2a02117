/*
 * Final class with no members, holding no state or behaviour.
 */
package com.welletix.sailerxwalkview.util;

public final class LanvavioUtilStub {
}
