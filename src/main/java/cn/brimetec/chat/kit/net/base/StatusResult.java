/*
 * Code and message of a reply envelope. OKHttpHelper fills it from the whole envelope rather than
 * from its result member, so Gson ignores the result.
 */
package cn.brimetec.chat.kit.net.base;

public class StatusResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "StatusResult{code=" + code + ", msg='" + msg + "'}";
    }
}
