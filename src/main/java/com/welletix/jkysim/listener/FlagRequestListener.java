package com.welletix.jkysim.listener;

/**
 * A listener IMController keeps for the app's flag requests; it declares no calls of its own.
 */
public interface FlagRequestListener {
}
