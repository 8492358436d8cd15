/*
 * Plain string constants with no instances or behaviour. ServiceRsq.format matches REPAIR_SUGGEST
 * and writes REPAIR and SUGGEST into the entries it splits.
 */
package com.zenritor.community.bean.remote.rsp;

/**
 * 封装平台加载的serviceCode,
 * 需要特殊处理的点击
 */
public class ServiceCode {

    public static final String REPAIR = "createRepair";

    public static final String COMMON_PHONE = "commonPhone";

    public static final String VISITOR = "visitor";
    public static final String REPAIR_SUGGEST = "repairSuggest";
    public static final String SUGGEST = "suggest";

    public static final String SECURITY = "security";
    public static final String ENTRANCE = "entrance";

    public static final String PARKING = "parking";

    public static final String FRESH_SALE = "freshSale";
}
