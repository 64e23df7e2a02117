// Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message, not served): the answer to a command, by action code.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
