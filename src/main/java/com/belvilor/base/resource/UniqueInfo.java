package com.belvilor.base.resource;

/**
 * An item identified by a unique id.
 */
public interface UniqueInfo {
    String getId();
}
