package com.belvilor.surveillance.protocol.sms;

import app.json.ApiResponse;

/**
 * Reply to UserPasswdResetRequest.
 */
public class UserPasswdResetResponse extends ApiResponse {
}
