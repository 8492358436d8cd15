/*
 * Turns a home-page server response into a flat list of HomeItemWrapper rows, each tagged with an
 * item type and carrying its payload object. The private save methods append rows to the shared
 * extraList, and saveAndConvertExtra clears that list before rebuilding it from the tip and
 * bulletin parts, then flags the first section header. The repair path also fills a caller-owned
 * map from tab index to row lists, so the view can switch tabs without converting again. The
 * service list is only stored and returned.
 */
package com.zenritor.community.feature.home_new.manager;

import com.zenritor.community.R;
import com.zenritor.community.bean.local.HomeWrapperDefault;
import com.zenritor.community.bean.local.RepairTabCount;
import com.zenritor.community.bean.remote.rsp.BannerInfo;
import com.zenritor.community.bean.remote.rsp.HomeItemNormal;
import com.zenritor.community.bean.remote.rsp.HomeWrapperData;
import com.zenritor.community.bean.remote.rsp.HomeWrapperHot;
import com.zenritor.community.bean.remote.rsp.HomeWrapperHotNews;
import com.zenritor.community.bean.remote.rsp.HomeWrapperRepair;
import com.zenritor.community.bean.remote.rsp.HomeWrapperRepairItem;
import com.zenritor.community.bean.remote.rsp.HomeWrapperShop;
import com.zenritor.community.bean.remote.rsp.HomeWrapperTip;
import com.zenritor.community.bean.remote.rsp.HomeWrapperTitle;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.home_new.HomeItemWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 将服务端返回的结果 转成 HomeItemWrapper 列表
 */
public class HomeDataConverter {

    private List<BannerInfo> bannerList = new ArrayList<>();

    private List<ServiceRsq> serviceList = new ArrayList<>();

    /**
     * Shared output buffer. Each save method appends to it, so rows appear in the order the
     * methods are called, and the same instance is handed back to callers.
     */
    private List<HomeItemWrapper> extraList = new ArrayList<>();

    /**
     * Converts one repair status bucket into rows under key. The item and its list must be
     * non-null.
     */
    private void convert(HomeWrapperRepairItem item, int key, Map<Integer, List<HomeItemWrapper>> dataMap) {
        // An empty bucket still gets one placeholder row, so every tab key maps to a non-empty
        // list.
        if (item.getList().isEmpty()) {
            HomeItemWrapper wrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_REPAIR_EMPTY);
            wrapper.setObject(new HomeWrapperDefault("暂无", R.drawable.icon_wuyeweixiu_zanwu));
            List<HomeItemWrapper> wrapperList = new ArrayList<>();
            wrapperList.add(wrapper);
            dataMap.put(key, wrapperList);
        } else {

            List<HomeItemWrapper> itemList = new ArrayList<>();
            for (HomeItemNormal homeItemNormal : item.getList()) {
                HomeItemWrapper wrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_REPAIR);
                wrapper.setObject(homeItemNormal);
                itemList.add(wrapper);
            }
            dataMap.put(key, itemList);
        }
    }

    /**
     * Appends the bulletin section: a header row is always added, followed by either the whole
     * list as one row or an empty placeholder.
     */
    private void saveCommunityNews(HomeWrapperHot response) {
        if (response == null) {
            return;
        }
        // A null list is treated the same as an empty one and takes the placeholder branch.
        if (response.getList() != null && response.getList().size() > 0) {
            HomeItemWrapper wrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_HEADER);
            wrapper.setObject(new HomeWrapperTitle(response.getName(), response.getMore()));
            extraList.add(wrapper);

            HomeItemWrapper listWrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_BULLETIN);
            listWrapper.setObject(response.getList());
            extraList.add(listWrapper);
        } else {


            HomeItemWrapper titleWrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_HEADER);
            titleWrapper.setObject(new HomeWrapperTitle(response.getName(), response.getMore()));
            extraList.add(titleWrapper);

            HomeItemWrapper wrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_EMPTY);
            wrapper.setObject(new HomeWrapperDefault("暂无", R.drawable.icon_shequredian_zanwu));
            extraList.add(wrapper);
        }
    }

    /**
     * Adds one header plus picture row per news entry, so a list of 3 entries yields 6 rows. A
     * null or empty list adds nothing, not even a header.
     */
    private void saveHotNewsItem(HomeWrapperHotNews response) {
        if (response == null) {
            return;
        }
        if (response.getList() != null && response.getList().size() > 0) {

            for (int i = 0; i < response.getList().size(); i++) {

                HomeItemWrapper wrapper = new HomeItemWrapper();
                wrapper.setmItemType(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_HEADER);
                // Each header takes its title from its own entry, but every header shares the
                // response-level "more" value.
                wrapper.setObject(new HomeWrapperTitle(response.getList().get(i).getName(), response.getMore()));
                extraList.add(wrapper);

                HomeItemWrapper newsWrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_PIC);
                newsWrapper.setObject(response.getList().get(i));
                extraList.add(newsWrapper);

            }
        }
    }


    /**
     * 处理报修服务
     */
    private void saveRepairItem(HomeWrapperRepair response, int repairIndex, Map<Integer, List<HomeItemWrapper>> dataMap) {
        // A null response adds no header, no tabs and leaves dataMap untouched.
        if (response == null) {
            return;
        }

        HomeItemWrapper wrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_HEADER);
        wrapper.setObject(new HomeWrapperTitle(response.getName(), response.getMore()));
        extraList.add(wrapper);


        // All eight status buckets are read up front because both the tab counts and the per-tab
        // lists need them.
        HomeWrapperRepairItem all = response.getAllNotifyExtends();
        HomeWrapperRepairItem pending = response.getWaitingNotifyExtends();
        HomeWrapperRepairItem cancel = response.getCancelledNotifyExtends();
        HomeWrapperRepairItem evaluated = response.getEvaluatedNotifyExtends();
        HomeWrapperRepairItem completed = response.getFinishedNotifyExtends();
        HomeWrapperRepairItem payment = response.getPaidNotifyExtends();
        HomeWrapperRepairItem processing = response.getProcessingNotifyExtends();
        HomeWrapperRepairItem suspended = response.getSuspendedNotifyExtends();

        HomeItemWrapper countWrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_TAB_FOR_REPAIR);
        // The argument order here matches the map keys used below: all, pending, processing,
        // suspended, evaluated, completed, cancelled, paid.
        RepairTabCount count = new RepairTabCount(
                all.getCount(),
                pending.getCount(),
                processing.getCount(),
                suspended.getCount(),
                evaluated.getCount(),
                completed.getCount(),
                cancel.getCount(),
                payment.getCount()
        );
        countWrapper.setObject(count);
        extraList.add(countWrapper);


        // Clearing first means keys from an earlier response never linger. The map is owned by the
        // caller and reused across calls.
        dataMap.clear();
        // 全部
        convert(all, 0, dataMap);
        // The keys are the tab positions 0 to 7. repairIndex must use the same numbering.
        convert(pending, 1, dataMap);
        convert(processing, 2, dataMap);
        convert(suspended, 3, dataMap);
        convert(evaluated, 4, dataMap);
        convert(completed, 5, dataMap);
        convert(cancel, 6, dataMap);
        convert(payment, 7, dataMap);


        // 当前选中状态对应的列表
        HomeItemWrapper selectedTabWrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_REPAIR_DETAIL);
        // Only the selected tab's list goes into the row. An index outside 0 to 7 gets null from
        // the map and sets a null object.
        selectedTabWrapper.setObject(dataMap.get(repairIndex));
        extraList.add(selectedTabWrapper);

    }


    /**
     * 处理社区店
     */
    private void saveShopItem(HomeWrapperShop response) {
        // Unlike the other sections, an empty shop list adds no header either, so the section
        // disappears entirely.
        if (response == null || response.getList() == null || response.getList().size() <= 0) {
            return;
        }
        HomeItemWrapper wrapper = new HomeItemWrapper();
        wrapper.setmItemType(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_HEADER);
        wrapper.setObject(new HomeWrapperTitle(response.getName(), response.getMore()));
        extraList.add(wrapper);

        HomeItemWrapper listWrapper = new HomeItemWrapper();
        listWrapper.setmItemType(HomeItemWrapper.HOME_ITEM_TYPE_SECTION_SHOP);
        listWrapper.setObject(response.getList());
        extraList.add(listWrapper);

    }

    /**
     * 处理温馨提示
     */
    private void saveTipItem(HomeWrapperTip response) {
        if (response == null) {
            return;
        }
        // Exactly one tip row is always added for a non-null response. The row type depends on the
        // list size, and the whole response is the payload.
        if (response.getList() != null && response.getList().size() > 0) {

            // Two or more tips use the multi-tip row type; exactly one uses the single-tip type.
            if (response.getList().size() > 1) {
                HomeItemWrapper wrapper = new HomeItemWrapper(HomeItemWrapper.HOME_ITEM_TYPE_TIPS);
                wrapper.setObject(response);
                extraList.add(wrapper);
            } else {
                HomeItemWrapper wrapper = new HomeItemWrapper();
                wrapper.setmItemType(HomeItemWrapper.HOME_ITEM_TYPE_TIP_ONE);
                wrapper.setObject(response);
                extraList.add(wrapper);
            }
        } else {                                                  // list 为空时进入此处

            // With no tips, a single-tip row with a null object is still added, so the view must
            // accept a null payload.
            HomeItemWrapper wrapper = new HomeItemWrapper();
            wrapper.setmItemType(HomeItemWrapper.HOME_ITEM_TYPE_TIP_ONE);
            wrapper.setObject(null);
            extraList.add(wrapper);

        }

    }

    /**
     * Returns the live buffer itself, which the next saveAndConvertExtra call clears and refills.
     */
    public List<HomeItemWrapper> getExtraList() {
        return extraList;
    }

    public List<ServiceRsq> getServiceList() {
        return serviceList;
    }


    /**
     * Rebuilds the rows as tips first, then bulletin, and returns extraList. A null response
     * returns null and leaves the previous rows in place. index and dataMap are not read here.
     */
    public List<HomeItemWrapper> saveAndConvertExtra(HomeWrapperData response, int index, Map<Integer, List<HomeItemWrapper>> dataMap) {
        if (response == null) {
            return null;
        }
        extraList.clear();
        saveTipItem(response.getButler());
        saveCommunityNews(response.getBulletin());

        // Only a header at position 0 is flagged. A non-null butler always adds a tip row first,
        // so the flag is set only when butler is null and bulletin is not. In that case the
        // bulletin header is row 0.
        for (int i = 0; i < extraList.size(); i++) {
            HomeItemWrapper wrapper = extraList.get(i);
            if (wrapper.getmItemType() == HomeItemWrapper.HOME_ITEM_TYPE_SECTION_HEADER && i == 0) {
                HomeWrapperTitle title = (HomeWrapperTitle) wrapper.getObject();
                title.setFirstHeader(true);
                break;
            }
        }
        return extraList;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible through getServiceList.
     */
    public void setServiceList(List<ServiceRsq> data) {
        serviceList = data;
    }
}
