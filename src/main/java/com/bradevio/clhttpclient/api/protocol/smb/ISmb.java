package com.bradevio.clhttpclient.api.protocol.smb;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;

/**
 * Small-business calls: the stores (organisation tree) that devices belong to.
 */
public interface ISmb extends IBaseConfig {

    <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> callback);

    <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback);

    <T extends SMBGetStoreResult> void queryStore(String parentId, CLCallback<T> callback);

    <T extends SMBGetStoreResult> void queryStoreByName(String name, String storeId, String token, String type,
            CLCallback<T> callback);
}
