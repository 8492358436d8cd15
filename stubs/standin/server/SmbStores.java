/*
 * Stand-in server (see StandInServer): the camera cloud's business (smb) store routes that the camera
 * SDK's Smb module calls when a camera is shared to an organisation (ShareToOrgActivity).
 * - smb/v1/store/getStoreRoot {token}: the store root of that camera-cloud account
 *   (StandInState.smbRoots: {orgId, username}), code 0 with data [orgId] and extra [root]; an account
 *   with no organisation, or an unknown token, is code 1 with no extra.
 * - smb/v1/store/queryStoreByName {name: the organisation id, storeId: the store name typed (may be
 *   empty), type: the store's share code}: that organisation's stores (StandInState.smbStores:
 *   {storeId, storeName, orgId, tag}) whose tag is the code and whose name holds the text typed, as
 *   data {child: [...]}, code 0 (none found is an empty child list).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SmbStores {

    private SmbStores() {
    }

    static void register() {
        StandInServer.route("/smb/v1/store/getStoreRoot", SmbStores::storeRoot);
        StandInServer.route("/smb/v1/store/queryStoreByName", SmbStores::storesByName);
    }

    private static MockResponse storeRoot(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        synchronized (state) {
            String mobile = state.sdkTokens.get(String.valueOf(exchange.param("token")));
            JsonObject root = mobile == null ? null : state.smbRoots.get(mobile);
            reply.addProperty("code", root == null ? 1 : 0);
            if (root != null) {
                JsonArray data = new JsonArray();
                data.add(root.get("orgId"));
                JsonArray extra = new JsonArray();
                extra.add(root.deepCopy());
                reply.add("data", data);
                reply.add("extra", extra);
            }
        }
        return StandInServer.json(reply);
    }

    private static MockResponse storesByName(Exchange exchange) {
        String org = String.valueOf(exchange.param("name"));
        String code = String.valueOf(exchange.param("type"));
        String typed = exchange.param("storeId") == null ? "" : exchange.param("storeId");
        StandInState state = StandInServer.state();
        JsonArray found = new JsonArray();
        synchronized (state) {
            for (JsonObject store : state.smbStores) {
                if (org.equals(store.get("orgId").getAsString()) && code.equals(store.get("tag").getAsString())
                        && store.get("storeName").getAsString().contains(typed)) {
                    found.add(store.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("child", found);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return StandInServer.json(reply);
    }
}
