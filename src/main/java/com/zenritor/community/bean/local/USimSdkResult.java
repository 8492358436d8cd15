package com.zenritor.community.bean.local;

/**
 * Result of the SIM-card door key SDK that USimControl keeps while a key is being made.
 */
public class USimSdkResult {
}
