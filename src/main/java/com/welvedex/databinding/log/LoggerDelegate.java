/*
 * Contract for logging back ends: tagged error and warning messages plus exception stack traces.
 */
package com.welvedex.databinding.log;

public interface LoggerDelegate {
    void e(String tag, String msg);

    void w(String tag, String msg);

    void printStackTrace(Exception e);

}
