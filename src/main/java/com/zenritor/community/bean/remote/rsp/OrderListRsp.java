/*
 * Holds one page of work orders with page metadata such as row bounds, neighbouring page numbers
 * and whether another page follows. Each WorkOrderBean implements MultiItemEntity so a multi-type
 * adapter from the com.chad.library adapter base can pick its layout from getItemType. Each order
 * also turns its numeric status, order type and category into Chinese labels for display. The
 * order list lives in a field named list but is reached through getData and setData.
 */
package com.zenritor.community.bean.remote.rsp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class OrderListRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    private int endRow;
    private int nextPage;
    private int prePage;
    /**
     * Sent with the page; nothing here derives it from nextPage or from the list size.
     */
    private boolean hasNextPage;
    private int pageSize;
    /**
     * List of page numbers as sent; nothing here computes it or checks it against nextPage or
     * prePage.
     */
    private List<Integer> navigatepageNums;
    /**
     * Named list, so anything that maps by field name uses that key even though the accessors are
     * getData and setData.
     */
    private List<WorkOrderBean> list;
    private int startRow;

    public List<WorkOrderBean> getData() {
        return list;
    }

    public int getEndRow() {
        return endRow;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getStartRow() {
        return startRow;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setData(List<WorkOrderBean> data) {
        this.list = data;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    /**
     * Prints the label GetNotifyListAck and only the order list, leaving out every paging field.
     */
    @Override
    public String toString() {
        return "GetNotifyListAck{" +
                "data=" + list +
                '}';
    }

    public static class WorkOrderBean implements MultiItemEntity, Serializable{
        private static final long serialVersionUID = 1L;

        private String createTime;
        private String h5UrlDetail;
        private String finishTime;
        private String dealTime;
        private int orderType;

        /**
         * itemType defaults to this value, 1, so getItemType reports 1 for every order unless
         * setItemType is called.
         */
        private static final int DEC_AND_REPAIR = 1;
        private int itemType = DEC_AND_REPAIR;
        private String todoName;
        /**
         * Separate from itemType. typeItem is the order's category code shown by getTypeItemStr,
         * while itemType only picks the adapter view type.
         */
        private int typeItem;
        private String housesAddress;
        private String h5UrlAccept;
        private int orderStatus;
        private String detail;

        public String getCreateTime() {
            return createTime;
        }

        public String getDealTime() {
            return dealTime;
        }

        public String getDetail() {
            return detail;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getH5UrlAccept() {
            return h5UrlAccept;
        }

        public String getH5UrlDetail() {
            return h5UrlDetail;
        }

        public String getHousesAddress() {
            return housesAddress;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * Maps status codes 1 to 7 to labels, in this order: awaiting acceptance, in progress,
         * suspended, awaiting review, completed, cancelled and awaiting payment. Any other code,
         * including the default 0, yields an empty string, never null.
         */
        public String getOrderStatusStr() {
            switch (orderStatus) {
                case 1:
                    return "待接单";
                case 2:
                    return "处理中";
                case 3:
                    return "已挂起";
                case 4:
                    return "待评价";
                case 5:
                    return "已完成";
                case 6:
                    return "已取消";
                case 7:
                    return "待支付";
                default:
                    return "";
            }
        }

        public int getOrderType() {
            return orderType;
        }

        /**
         * Only code 1 yields the repair label; every other value, 0 included, yields the
         * complaint-and-suggestion label.
         */
        public String getOrderTypeStr(){
            return orderType == 1 ? "报修" : "投诉建议";
        }

        public String getTodoName() {
            return todoName;
        }

        public int getTypeItem() {
            return typeItem;
        }

        /**
         * Codes 1 to 7 map to home repair, community repair, community hygiene, community
         * greenery, community safety, complaint and suggestion; anything else returns an empty
         * string.
         */
        public String getTypeItemStr() {
            switch (typeItem) {
                case 1:
                    return "居家报修";
                case 2:
                    return "小区报修";
                case 3:
                    return "小区卫生";
                case 4:
                    return "小区绿化";
                case 5:
                    return "小区安全";
                case 6:
                    return "投诉";
                case 7:
                    return "建议";
                default:
                    return "";
            }
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setH5UrlAccept(String h5UrlAccept) {
            this.h5UrlAccept = h5UrlAccept;
        }

        public void setH5UrlDetail(String h5UrlDetail) {
            this.h5UrlDetail = h5UrlDetail;
        }

        public void setHousesAddress(String housesAddress) {
            this.housesAddress = housesAddress;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setTodoName(String todoName) {
            this.todoName = todoName;
        }

        public void setTypeItem(int typeItem) {
            this.typeItem = typeItem;
        }

        /**
         * Lists most fields but leaves out finishTime and detail.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "todoName='" + todoName + '\'' +
                    ", itemType=" + itemType +
                    ", orderType=" + orderType +
                    ", typeItem=" + typeItem +
                    ", createTime='" + createTime + '\'' +
                    ", housesAddress='" + housesAddress + '\'' +
                    ", h5UrlAccept='" + h5UrlAccept + '\'' +
                    ", h5UrlDetail='" + h5UrlDetail + '\'' +
                    ", orderStatus=" + orderStatus +
                    ", dealTime='" + dealTime + '\'' +
                    '}';
        }
    }
}
