package com.peldebex.mobile.upgrade.checkupdate;

import kotlin.h_2;

/**
 * Has no fields or message; only its type carries meaning.
 */
@h_2
public final class InlineRequestUpdateException extends Exception {
}
