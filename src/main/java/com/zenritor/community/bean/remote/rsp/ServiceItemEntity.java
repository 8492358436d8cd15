package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/**
 * One entry of a door's service list, kept as delivered; callers pass the list on as a whole.
 */
public class ServiceItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
