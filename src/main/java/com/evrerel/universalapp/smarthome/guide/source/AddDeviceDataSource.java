/*
 * A data source for the add-device flow. The load methods take a province and hand their results
 * to a DataCallback (or an SmBaseListener for loadTypeDetail), so their results arrive through the
 * callback rather than as return values. The getters return categories, brands and device types
 * directly, and isInitialized and isDataReady report the source's state. submitDeviceBinding sends
 * a binding with reset and verify flags, and observeBindingState exposes binding state for a
 * province as an RxJava Observable of Boolean.
 */
package com.evrerel.universalapp.smarthome.guide.source;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceBrand;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

public interface AddDeviceDataSource {
    /**
     * Overload that also narrows the types to one brand id.
     */
    void loadTypesByBrand(@NonNull String province, @NonNull String brandId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    /**
     * All types, once the cache for the province is ready.
     */
    void loadTypesByBrand(@NonNull String province, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    void loadTypesByCategory(@NonNull String province, @NonNull String mainCategoryId, @NonNull String subCategoryId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    void loadTypesOfCategory(@NonNull String province, @NonNull String categoryId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    void loadTypesOfSubCategory(@NonNull String province, @NonNull String mainCategoryId, @NonNull String subCategoryId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    /**
     * Same as loadTypesOfCategory but with a brand id added.
     */
    void loadTypesOfCategoryFiltered(@NonNull String province, @NonNull String categoryId, @NonNull String brandId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    void loadTypesByBrandAndCategory(@NonNull String province, @NonNull String brandId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    /**
     * Takes a second brand id besides brandId, as loadFilteredTypes does.
     */
    void loadTypesByBrandAndCategoryFiltered(@NonNull String province, @NonNull String brandId, @NonNull String filterBrandId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    /**
     * Takes the type id as a String and reports through SmBaseListener, unlike loadTypeById, which
     * takes an int and a DataCallback.
     */
    void loadTypeDetail(String typeId, SmBaseListener<SmartHomeDeviceType> listener);
    void loadTypeById(int typeId, @NonNull DataCallback<SmartHomeDeviceType> callback);
    void loadBrands(@NonNull String province, @NonNull DataCallback<List<SmartHomeDeviceBrand>> callback);
    void loadFilteredTypes(@NonNull String province, @NonNull String brandId, @NonNull String filterBrandId, @NonNull DataCallback<List<SmartHomeDeviceType>> callback);
    /**
     * Separate force-refresh flags for device types and router types; the callback result is typed
     * only as Object.
     */
    void loadTypes(boolean forceRefreshTypes, boolean forceRefreshRouterTypes, String province, DataCallback<Object> callback);

    List<SmartHomeDeviceCategory> getCategories();
    List<SmartHomeDeviceBrand> getBrands();
    List<SmartHomeDeviceType> getTypesByCategory(int categoryId);
    List<SmartHomeDeviceType> getAllTypes();
    boolean isTypeSupported(int iotDeviceId);
    /**
     * The caller chooses through fromCache whether the lookup comes from the cache.
     */
    SmartHomeDeviceType getTypeById(int typeId, boolean fromCache);
    SmartHomeDeviceType getTypeAt(int position);
    SmartHomeDeviceBrand getBrandById(int typeId);
    SmartHomeDeviceBrand getBrandByTypeId(int typeId);
    SmartHomeDeviceBrand getBrandOfType(SmartHomeDeviceType type);
    String resolveTypeName(String typeId);
    boolean isInitialized();
    boolean isDataReady();
    /**
     * needReset and verify are passed with the province; the outcome arrives through the callback.
     */
    void submitDeviceBinding(boolean needReset, boolean verify, String province, DataCallback<Object> callback);
    Observable<Boolean> observeBindingState(String province);
}
