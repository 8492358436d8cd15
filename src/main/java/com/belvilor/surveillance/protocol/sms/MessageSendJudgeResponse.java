package com.belvilor.surveillance.protocol.sms;

import app.json.ApiResponse;

/**
 * Reply to MessageSendJudgeRequest.
 */
public class MessageSendJudgeResponse extends ApiResponse {
}
