// Stand-in for the Gson copy bundled in the Migu music SDK (package com.rich.gson, not served):
// the exception for malformed JSON.
package com.rich.gson;

public class JsonSyntaxException extends RuntimeException {
    public JsonSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
