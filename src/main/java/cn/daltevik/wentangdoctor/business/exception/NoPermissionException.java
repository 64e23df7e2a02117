/*
 * Unchecked exception for a missing permission, so callers need not declare it. Each constructor
 * passes its arguments straight to RuntimeException, letting callers attach a message, a cause, or
 * suppression and stack-trace settings.
 */
package cn.daltevik.wentangdoctor.business.exception;

public final class NoPermissionException extends RuntimeException {
    public NoPermissionException() {
    }

    public NoPermissionException(String message) {
        super(message);
    }

    public NoPermissionException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoPermissionException(Throwable cause) {
        super(cause);
    }

    public NoPermissionException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
