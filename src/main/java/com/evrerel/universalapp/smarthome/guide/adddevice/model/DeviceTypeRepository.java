/*
 * Contract for the device type data used when adding devices. Device types and router types come
 * back through ResultCallback2, which carries a Boolean along with the list. Brands, categories,
 * and types per category or per brand come back through DataCallback. Synchronous getters sit
 * beside flags that tell whether device types and router types have been loaded. bindDevice sends
 * a device's property list for a home and type, with no callback.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import smarthome.devicetype.data.DeviceProperty;
import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.List;

public interface DeviceTypeRepository {
    boolean isDeviceTypesLoaded();

    boolean isRouterTypesLoaded();

    void loadDeviceTypes(ResultCallback2<Boolean, List<SmartHomeDeviceType>> callback);

    /**
     * 获取指定设备类型
     */
    SmartHomeDeviceType getDeviceTypeById(int typeId);

    /**
     * 获取所有设备类型
     */
    List<SmartHomeDeviceType> getDeviceTypes();

    /**
     * 获取设备类型分类
     */
    List<SmartHomeDeviceCategory> getCategories();

    /**
     * 获取路由器类型
     */
    List<HyRouterType> getRouterTypes();

    /**
     * 获取热门设备类型
     */
    String getHotDeviceTypes();

    /**
     * 加载品牌
     */
    void loadBrands(DataCallback<List<SmartHomeDeviceBrand>> callback);

    void loadCategories(DataCallback<List<SmartHomeDeviceCategory>> callback);

    void loadDeviceTypesByCategory(String level3CategoryId,
                                   DataCallback<List<SmartHomeDeviceType>> callback);

    /**
     * Loads the device types of the given brand id.
     */
    void loadTypesByBrand(String brandId, DataCallback<List<SmartHomeDeviceType>> callback);

    /**
     * 提交设备的属性
     */
    void bindDevice(String homeId, String deviceTypeId, List<DeviceProperty> properties);

    void loadHyRouters(ResultCallback2<Boolean, List<HyRouterType>> callback);
}
