package com.belvilor.surveillance.protocol.report;

import app.model.json.JsonBean;

/**
 * Usage statistics sent by BelvilorSdk.reportUsage.
 */
public class UsageInfo extends JsonBean {
}
