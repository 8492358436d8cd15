package com.belvilor.surveillance.protocol.user;

import app.json.ApiResponse;

/**
 * Reply to LoginVerifGetRequest.
 */
public class LoginVerifGetResponse extends ApiResponse {
}
