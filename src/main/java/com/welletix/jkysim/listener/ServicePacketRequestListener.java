/*
 * Empty listener class with no members or behavior of its own.
 */
package com.welletix.jkysim.listener;

public class ServicePacketRequestListener {
}
