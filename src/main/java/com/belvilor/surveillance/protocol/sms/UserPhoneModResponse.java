package com.belvilor.surveillance.protocol.sms;

import app.json.ApiResponse;

/**
 * Reply to UserPhoneModRequest.
 */
public class UserPhoneModResponse extends ApiResponse {
}
