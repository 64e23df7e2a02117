// Stand-in for the macore module router (com.spinytech.ma:macore, not served): the answer of a routed call.
package com.spinytech.macore.router;

public class RouterResponse {

    private final MaActionResult actionResult;

    RouterResponse(MaActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public int getCode() {
        return actionResult.getCode();
    }

    public String getMsg() {
        return actionResult.getMsg();
    }

    public Object getResult() {
        return actionResult.getResult();
    }
}
