/*
 * Stand-in server (see StandInServer): the community API's property-staff endpoints (paths from
 * app.network.api.ApiUrls): the staff member's profile (GetUserPropertyInfo, read by the mine tab
 * and the work card; its avatar set by UpdateProUserAvatar), the find tab's rights (DiscoveryAuthorityReq: the staff member's
 * deviceManageRole and communityShopRole, 0 unless set on the profile), and the task lists of the
 * work tab (GetWorkOrderListReq, GetRubbishOrderListReq; the work-order screen's WorkOrderListReq
 * answers the same orders), and the work tab's home data (HomeDataForPropertyReq: the staff
 * member's apps and the community's orders in hand, no banners or bulletins), and the community's
 * smart-home admin account that staff add devices with (GetAdminTokenReq, rcscam/getAdminToken).
 * Staff, work orders, apps and admin accounts are added with addStaff / addWorkOrder / addApp /
 * setDeviceAdmin (a run or a test seeds them).
 * Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class Property {

    /** Staff profiles by mobile, as MailListRsp.MailList reads them. */
    private static final Map<String, JsonObject> STAFF = new ConcurrentHashMap<>();
    /** Work orders of each community, by community uuid, as OrderListRsp.WorkOrderBean reads them. */
    private static final Map<String, List<JsonObject>> ORDERS = new ConcurrentHashMap<>();
    /** The smart-home admin account of each community (its mobile), by community uuid. */
    private static final Map<String, String> DEVICE_ADMINS = new ConcurrentHashMap<>();

    private Property() {
    }

    static void register() {
        STAFF.clear();
        ORDERS.clear();
        DEVICE_ADMINS.clear();
        StandInServer.route("/app/rcscam/getAdminToken", Property::deviceAdmin);
        StandInServer.route("/app/app/property/profile", Property::profile);
        StandInServer.route("/app/app/property/updateAvatar", Property::updateAvatar);
        StandInServer.route("/app/home/discoveryData", Property::findRights);
        StandInServer.route("/app/specialService/rubbish/queryOrderList", Property::workOrders);
        StandInServer.route("/app/specialService/rubbish/myTaskList", Property::rubbishTasks);
        StandInServer.route("/app/home/homeDataForProperty", Property::workHome);
        StandInServer.route("/app/order/queryOrderList", Property::workOrders);
    }

    /** Gives a staff member (addStaff first) an app of the work tab, as WorkItemApp reads it. */
    public static JsonObject addApp(String mobile, String appName, String serviceCode, String route) {
        JsonObject app = new JsonObject();
        app.addProperty("appName", appName);
        app.addProperty("serviceCode", serviceCode);
        app.addProperty("appServiceRoute", route);
        JsonObject staff = STAFF.get(mobile);
        synchronized (staff) {
            if (!staff.has("apps")) {
                staff.add("apps", new JsonArray());
            }
            staff.getAsJsonArray("apps").add(app);
        }
        return app;
    }

    /** Makes an account a staff member of its community's property company. */
    public static JsonObject addStaff(Account account, String company, String roleName, String jobNumber) {
        account.propertyMember = true;
        JsonObject staff = new JsonObject();
        staff.addProperty("userId", account.uuid);
        staff.addProperty("name", account.name);
        staff.addProperty("phone", account.mobile);
        staff.addProperty("communityName", account.communityName);
        staff.addProperty("propertyCompany", company);
        staff.addProperty("roleName", roleName);
        staff.addProperty("jobNumber", jobNumber);
        STAFF.put(account.mobile, staff);
        return staff;
    }

    /** Adds a repair order to a community; orderStatus as WorkOrderBean reads it (2 in hand, 5 done). */
    public static JsonObject addWorkOrder(String communityUuid, String address, String detail, int orderStatus) {
        List<JsonObject> orders = ORDERS.computeIfAbsent(communityUuid, k -> new ArrayList<>());
        JsonObject order = new JsonObject();
        synchronized (orders) {
            order.addProperty("orderId", communityUuid + "-" + (orders.size() + 1));
            order.addProperty("housesAddress", address);
            order.addProperty("detail", detail);
            order.addProperty("orderType", 1);
            order.addProperty("orderStatus", orderStatus);
            order.addProperty("createTime", "2026-12-16 08:00:00");
            order.addProperty("h5UrlDetail", StandInServer.url() + "unicomm-h5/#/orderDetail?orderId=" + order.get("orderId").getAsString());
            orders.add(order);
        }
        return order;
    }

    private static MockResponse profile(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject staff = STAFF.get(account.mobile);
        return staff == null ? CommunityLogin.error(CommunityLogin.ERROR, "非物业人员") : CommunityLogin.ok(staff);
    }

    /** The caller's new avatar (UpdateProUserAvatar's "avatar"), which must be a picture uploaded here (FaceAccess). */
    private static MockResponse updateAvatar(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject staff = STAFF.get(account.mobile);
        String avatar = exchange.param("avatar");
        if (staff == null || !FaceAccess.uploaded(avatar)) {
            return CommunityLogin.error(CommunityLogin.ERROR, "保存失败");
        }
        staff.addProperty("avatar", avatar);
        return CommunityLogin.ok(new com.google.gson.JsonPrimitive(avatar));
    }

    /** Makes that mobile the smart-home admin account of a community. */
    public static void setDeviceAdmin(String communityUuid, String mobile) {
        DEVICE_ADMINS.put(communityUuid, mobile);
    }

    /** The caller's community's smart-home admin account, for its staff only: the account's phone and a token of it. */
    private static MockResponse deviceAdmin(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String admin = account.communityUuid == null ? null : DEVICE_ADMINS.get(account.communityUuid);
        if (!STAFF.containsKey(account.mobile) || admin == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "未配置管理员账号");
        }
        JsonObject body = new JsonObject();
        body.addProperty("phone", admin);
        body.addProperty("token", StandInServer.state().issueToken(admin));
        return CommunityLogin.ok(body);
    }

    private static MockResponse findRights(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject staff = STAFF.get(account.mobile);
        JsonObject rights = new JsonObject();
        for (String role : new String[]{"deviceManageRole", "communityShopRole"}) {
            rights.addProperty(role, staff != null && staff.has(role) ? staff.get(role).getAsInt() : 0);
        }
        return CommunityLogin.ok(rights);
    }

    /** The caller's community's work orders whose orderStatus is the status asked for (2 in hand, 5 done). */
    private static MockResponse workOrders(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String wanted = String.valueOf(exchange.param("status"));
        JsonArray list = new JsonArray();
        List<JsonObject> orders = account.communityUuid == null ? null : ORDERS.get(account.communityUuid);
        if (orders != null) {
            synchronized (orders) {
                for (JsonObject order : orders) {
                    if (wanted.equals(order.get("orderStatus").getAsString())) {
                        list.add(order);
                    }
                }
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", list.size());
        return CommunityLogin.ok(page);
    }

    /** Rubbish-collection tasks: this stand-in keeps none, so both lists are empty. */
    private static MockResponse rubbishTasks(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        JsonObject body = new JsonObject();
        body.add("rubbishOrderList", new JsonArray());
        body.add("rubbishTopList", new JsonArray());
        return CommunityLogin.ok(body);
    }

    /** The work tab's home (WorkMainRsp): the caller's apps; banners, bulletins and epidemic entries are none. */
    private static MockResponse workHome(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject staff = STAFF.get(account.mobile);
        JsonObject app = new JsonObject();
        app.addProperty("appMoreTitle", "常用应用");
        synchronized (staff == null ? Property.class : staff) {
            app.add("appList", staff != null && staff.has("apps") ? staff.getAsJsonArray("apps").deepCopy() : new JsonArray());
        }
        JsonObject bullet = new JsonObject();
        bullet.add("bulletList", new JsonArray());
        JsonObject body = new JsonObject();
        body.add("adList", new JsonArray());
        body.add("app", app);
        body.add("bullet", bullet);
        // the orders in hand (orderStatus 2) of the caller's community
        JsonArray inHand = new JsonArray();
        List<JsonObject> orders = account.communityUuid == null ? null : ORDERS.get(account.communityUuid);
        if (orders != null) {
            synchronized (orders) {
                orders.stream().filter(o -> o.get("orderStatus").getAsInt() == 2).forEach(o -> inHand.add(o.deepCopy()));
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderMoreTitle", "我的工单");
        order.addProperty("orderingNum", inHand.size());
        order.add("orderList", inHand);
        body.add("order", order);
        return CommunityLogin.ok(body);
    }
}
