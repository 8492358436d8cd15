package com.belvilor.base.resource;

import com.belvilor.base.bean.json.JsonInfo;

/**
 * A media resource (image or video) that can be saved to and restored from JSON.
 */
public interface AcResource extends JsonInfo {
    String getDesc();

    String getThumbnail();

    String getUrl();

    int getType();
}
