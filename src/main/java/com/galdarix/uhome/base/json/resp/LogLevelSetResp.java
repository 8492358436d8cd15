package com.galdarix.uhome.base.json.resp;

import com.galdarix.uhome.base.json.BasicResp;

/**
 * Answer of the native log module to a log level change.
 */
public class LogLevelSetResp extends BasicResp {
}
