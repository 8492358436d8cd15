/*
 * Wraps a message text, given directly or looked up by code in JsonService, which must be
 * initialized first.
 */
package app.json;

import app.model.json.JsonBean;

/**
 * 错误码处理类
 */
public class ErrorCodeResult extends JsonBean {

    public ErrorCodeResult(int code) {
        this(JsonService.getInstance().getMessage(code));
    }

    public String getMsgMark() {
        return msgMark;
    }

    private String msgMark;


    public ErrorCodeResult(String msgMark) {
        this.msgMark = msgMark;
    }
}
