/*
 * Final class that declares no fields or methods.
 */
package com.welvedex.zytracker.base.http;


public final class Error {
}
