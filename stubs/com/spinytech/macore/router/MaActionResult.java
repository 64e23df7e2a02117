// Stand-in for the macore module router (com.spinytech.ma:macore, not served): what an action answers.
package com.spinytech.macore.router;

public class MaActionResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_FOUND = 404;

    private final int code;
    private final String msg;
    private final Object result;

    private MaActionResult(Builder builder) {
        code = builder.code;
        msg = builder.msg;
        result = builder.result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getResult() {
        return result;
    }

    public static class Builder {
        private int code = CODE_SUCCESS;
        private String msg;
        private Object result;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder result(Object result) {
            this.result = result;
            return this;
        }

        public MaActionResult build() {
            return new MaActionResult(this);
        }
    }
}
