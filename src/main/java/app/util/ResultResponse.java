/*
 * Holds a status code, a message and an optional data string, and serializes them to a JSON string
 * through MapJsonSerializer under the keys status, msg and data.
 */
package app.util;

import com.sim.library.ResultCode;

import java.util.HashMap;
import java.util.Map;

public class ResultResponse {
    private String status;
    private String message;
    private String data;

    public ResultResponse(String code, String msg, String data) {
        this.status = code;
        this.message = msg;
        this.data = data;
    }

    public ResultResponse(String code, String msg) {
        this.status = code;
        this.message = msg;
    }

    /**
     * Status and message come from the ResultCode's value and description, and data stays null.
     */
    public ResultResponse(ResultCode codeEnum) {
        this.status = codeEnum.getValue();
        this.message = codeEnum.getDescription();
    }

    public String toJson() {
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        result.put("msg", message);

        // The data key is left out when data is null, as it is after either shorter constructor.
        // Status and msg are always put, even when null.
        if (data != null) {
            result.put("data", data);
        }
        return MapJsonSerializer.mapToJson(result);
    }
}
