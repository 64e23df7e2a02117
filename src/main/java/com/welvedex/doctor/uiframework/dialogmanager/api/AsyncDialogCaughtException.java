/*
 * Unchecked exception type whose four constructors pass the message, the cause, or both straight
 * to RuntimeException, so it can be thrown without a throws clause.
 */
package com.welvedex.doctor.uiframework.dialogmanager.api;

public class AsyncDialogCaughtException extends RuntimeException {
    public AsyncDialogCaughtException() {
    }

    public AsyncDialogCaughtException(String message) {
        super(message);
    }

    public AsyncDialogCaughtException(Throwable cause) {
        super(cause);
    }

    public AsyncDialogCaughtException(String message, Throwable cause) {
        super(message, cause);
    }
}
