/*
 * Holds an API reply's return code and message next to a separately parsed data body. Parsing
 * hands the same JSON object to the inherited parser and to the body.
 */
package app.json;

import app.model.json.JsonBean;
import app.model.json.JsonDataBean;

import org.json.JSONObject;

public class ApiResponse extends JsonBean {

    /**
     * Starts at -1 with a failure message, so an instance that is never populated reports failure
     * through success().
     */
    private int ret = -1;                               // 返回码

    private String retMsg = "请求失败";                // 返回码信息

    public final JsonDataBean jsonBody = new JsonDataBean();

    public JsonDataBean getJsonBody() {
        return jsonBody;
    }

    public int getRet() {
        return ret;
    }

    public String getRetMsg() {
        return retMsg;
    }

    @Override
    public void parseFrom(JSONObject jsonObject) {
        super.parseFrom(jsonObject);
        jsonBody.parseFrom(jsonObject);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    @Override
    public JSONObject toJson() {
        return super.toJson();
    }

    /**
     * Copies only the code and message into a fresh instance, which gets its own empty body.
     */
    public ApiResponse simple() {
        ApiResponse rsp = new ApiResponse();
        rsp.ret = this.ret;
        rsp.retMsg = this.retMsg;
        return rsp;
    }

    public boolean success() {
        return ret == 0;
    }
}
