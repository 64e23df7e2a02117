/*
 * Base response model whose action, code and message are Gson-exposed, plus a local isOk flag
 * excluded from JSON. The code may arrive as a number or as a string, and the getters derive an
 * integer code and success and logout checks from it.
 */
package com.welletix.jkysbase.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.welletix.jkysbase.GsonUtil;

/**
 * 模型的基类
 */
public class ActionBase extends BaseModel {
    private static final long serialVersionUID = 1L;

    @Expose(serialize = false, deserialize = false)
    private boolean isOk = true;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean isOk) {
        this.isOk = isOk;
    }

    @Expose
    private String action;
    @Expose
    private Object code;
    @Expose
    private String message;

    /**
     * Returns the code's text only when it was parsed as a String; a numeric or null code gives an
     * empty string.
     */
    public String getCodeStr() {
        if (code == null) {
            return "";
        }
        if ((code instanceof String)) {
            return code.toString();
        }
        return "";
    }

    /**
     * Parses through float, so "2000" and 2000.0 both give 2000; a missing code gives 2000 if isOk
     * is true, else 3000, and unparseable text gives 3000.
     */
    public int getCode() {
        try {
            return code != null ? (int) Float.parseFloat(code.toString())
                    : isOk() ? 2000 : 3000;
        } catch (Exception e) {
            return 3000;
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * True for codes 4000–4999, for example 4001 / 1000 = 4.
     */
    public boolean isLogout() {
        return getCode() != 0 && getCode() / 1000 == 4;
    }

    /**
     * A zero code falls back to isOk; any other code succeeds only when it equals 2000.
     */
    public boolean isResultSuccess() {
        return getCode() != 0 ? getCode() == 2000 : isOk;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toJson() {
        Gson gson = GsonUtil.getCommonGson();
        return gson.toJson(this);
    }

}
