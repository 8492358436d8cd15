package com.galdarix.uhome.search.manager;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.search.service.SearchService;

/**
 * Starts and stops the LAN device search service for the SDK.
 */
public class SearchControl {
    private static final SearchControl INSTANCE = new SearchControl();

    public static SearchControl getInstance() {
        return INSTANCE;
    }

    public void initSearch() {
        SearchService.getInstance().initialize(new OperationCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                Logger2.debug("initSearch result %s", errorConst);
            }
        });
    }

    public void startSearchService(OperationCallback callback) {
        SearchService.getInstance().startService(callback);
    }

    public void stopSearchService(OperationCallback callback) {
        SearchService.getInstance().stopService(callback);
    }
}
