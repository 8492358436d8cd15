/*
 * Wraps either a rubbish order or a work order as one item for a multi-type list. getItemType
 * tells the adapter which layout to use: RUBBISH_ORDER (1) or WORK_ORDER (2). The two-argument
 * constructors set only the payload that matches the type, so the other getter returns null.
 */
package com.zenritor.community.feature.property.work;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenritor.community.bean.remote.rsp.OrderListRsp;
import com.zenritor.community.bean.remote.rsp.RubbishOrderBean;

public class OrderBean implements MultiItemEntity {
    /**
     * Default 0 matches neither constant; every constructor overwrites it.
     */
    private int itemType = 0;

    public static final int RUBBISH_ORDER = 1;
    public static final int WORK_ORDER = 2;

    private RubbishOrderBean rubbishOrderBean;
    private OrderListRsp.WorkOrderBean workOrderBean;

    public OrderBean(int itemType, RubbishOrderBean rubbishOrderBean, OrderListRsp.WorkOrderBean workOrderBean) {
        this.itemType = itemType;
        this.rubbishOrderBean = rubbishOrderBean;
        this.workOrderBean = workOrderBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public RubbishOrderBean getRubbishOrderBean() {
        return rubbishOrderBean;
    }

    public OrderListRsp.WorkOrderBean getWorkOrderBean() {
        return workOrderBean;
    }

    public OrderBean(int itemType, RubbishOrderBean rubbishOrderBean) {
        this.itemType = itemType;
        this.rubbishOrderBean = rubbishOrderBean;
    }

    public OrderBean(int itemType, OrderListRsp.WorkOrderBean workOrderBean) {
        this.itemType = itemType;
        this.workOrderBean = workOrderBean;
    }
}
