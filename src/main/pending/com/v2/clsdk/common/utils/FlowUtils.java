package com.v2.clsdk.common.utils;

/**
 * The older SDK package's name for com.v2.nhe.common.utils.FlowUtils.
 */
public class FlowUtils extends com.v2.nhe.common.utils.FlowUtils {
}
