package com.evrerel.universalapp.devicelist.model;

import java.io.Serializable;

/**
 * RecyclerView数据封装的基类;
 */
public class BaseItemModel implements Serializable {
}
