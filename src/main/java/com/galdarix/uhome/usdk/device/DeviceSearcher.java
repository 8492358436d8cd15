/*
 * Exposes the shared device search service as a process-wide singleton and converts its results
 * into SearchedDevice wrappers. The constructor installs one SearchDeviceListener. That listener
 * wraps each added or removed SearchDeviceInfo and passes it to whichever SearchListener is set at
 * that moment. startSearch and stopSearch turn the service's ErrorConst result into a uSDK error
 * code for the caller. getDevices takes a one-off converted snapshot of the service's current
 * list.
 */
package com.galdarix.uhome.usdk.device;

import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.search.core.SearchDeviceInfo;
import com.galdarix.uhome.search.core.SearchDeviceListener;
import com.galdarix.uhome.search.core.SearchService;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public class DeviceSearcher
{
    private SearchService searcher = SearchService.getInstance();

    private SearchListener listener;

    private DeviceSearcher()
    {
        searcher.setListener(new SearchDeviceListener()
        {
            @Override
            public void onDeviceAdded(SearchDeviceInfo device)
            {
                // Reading the field once means the null check and the call use the same listener,
                // even if setListener replaces it in between.
                SearchListener current = listener;
                if (current != null)
                {
                    current.onDeviceFound(new SearchedDevice(device));
                }
            }

            @Override
            public void onDeviceRemoved(SearchDeviceInfo device, int from)
            {
                SearchListener current = listener;
                if (current != null)
                {
                    current.onDeviceLost(new SearchedDevice(device));
                }
            }
        });
    }

    public static DeviceSearcher getInstance()
    {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder class that creates the single DeviceSearcher instance; the constructor's listener
     * registration happens when that instance is built.
     */
    public static class SingletonHolder
    {
        private static DeviceSearcher instance = new DeviceSearcher();

        private SingletonHolder()
        {
        }

        public static DeviceSearcher getInstance()
        {
            return instance;
        }
    }

    public void startSearch(final IuSDKCallback listener)
    {
        searcher.startSearch(new OperationCallback()
        {
            @Override
            public void onResult(ErrorConst err)
            {
                // A null callback is allowed; the service's result is then simply dropped.
                if (listener != null)
                {
                    listener.onCallback(uSDKErrorConst.getErrorConst(err));
                }
            }
        });
    }

    public void stopSearch(final IuSDKCallback listener)
    {
        searcher.stopSearch(new OperationCallback()
        {
            @Override
            public void onResult(ErrorConst err)
            {
                if (listener != null)
                {
                    listener.onCallback(uSDKErrorConst.getErrorConst(err));
                }
            }
        });
    }

    public ArrayList<SearchedDevice> getDevices()
    {
        // Each call builds fresh SearchedDevice wrappers; nothing is cached between calls.
        return CollectionUtil.transform(SearchService.getInstance().getDevices(), new Converter<SearchDeviceInfo, SearchedDevice>()
        {
            @Override
            public SearchedDevice convert(SearchDeviceInfo input)
            {
                return new SearchedDevice(input);
            }
        });
    }

    /**
     * Passing null stops forwarding; service events keep arriving but are ignored.
     */
    public void setListener(SearchListener listener)
    {
        this.listener = listener;
    }
}
