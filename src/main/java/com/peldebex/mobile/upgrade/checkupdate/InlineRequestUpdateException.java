/*
 * Checked exception type that declares no fields or constructors.
 */
package com.peldebex.mobile.upgrade.checkupdate;


public final class InlineRequestUpdateException extends Exception {
}
