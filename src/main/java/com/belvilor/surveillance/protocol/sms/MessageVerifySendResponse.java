package com.belvilor.surveillance.protocol.sms;

import app.json.ApiResponse;

/**
 * Reply to MessageVerifySendRequest.
 */
public class MessageVerifySendResponse extends ApiResponse {
}
