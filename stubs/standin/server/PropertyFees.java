/*
 * Stand-in server (see StandInServer): the community API's property-fee endpoints that the pay screens
 * call (com.zenritor.community.bean.remote.req WaitPayList and PayH5Req; paths from
 * app.network.api.ApiUrls). A resident's bills are added with addBill (a run or a test seeds them);
 * searchWait lists the caller's unpaid bills by month; payH5 opens a payment order for the caller's
 * unpaid bills it names and answers the cashier's address. The cashier, a payment service, is not
 * rebuilt: no order is ever paid, so the bills stay unpaid. Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class PropertyFees {

    /** A bill of a resident; paid stays false, the stand-in cashier takes no payment. */
    public static final class Bill {
        public final String uuid;
        public final String month;
        public final String name;
        public final String amount;
        public boolean paid;

        Bill(String uuid, String month, String name, String amount) {
            this.uuid = uuid;
            this.month = month;
            this.name = name;
            this.amount = amount;
        }
    }

    /** Bills by mobile. */
    private static final Map<String, List<Bill>> BILLS = new ConcurrentHashMap<>();
    /** Payment orders opened by payH5: the bill uuids of each, in order. */
    public static final List<List<String>> ORDERS = new ArrayList<>();

    private PropertyFees() {
    }

    static void register() {
        BILLS.clear();
        ORDERS.clear();
        StandInServer.route("/app/payLife/searchWait", PropertyFees::unpaid);
        StandInServer.route("/app/payLife/payH5", PropertyFees::pay);
    }

    public static Bill addBill(String mobile, String month, String name, String amount) {
        List<Bill> bills = BILLS.computeIfAbsent(mobile, k -> new ArrayList<>());
        synchronized (bills) {
            Bill bill = new Bill(mobile + "-" + (bills.size() + 1), month, name, amount);
            bills.add(bill);
            return bill;
        }
    }

    private static List<Bill> billsOf(Account account) {
        List<Bill> bills = BILLS.get(account.mobile);
        return bills == null ? new ArrayList<>() : bills;
    }

    /** The caller's unpaid bills, grouped by month in the order they were added. */
    private static MockResponse unpaid(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Bill bill : billsOf(account)) {
            if (!bill.paid) {
                JsonObject order = new JsonObject();
                order.addProperty("uuid", bill.uuid);
                order.addProperty("lifeTypeName", bill.name);
                order.addProperty("amount", bill.amount);
                months.computeIfAbsent(bill.month, k -> new JsonArray()).add(order);
            }
        }
        JsonArray list = new JsonArray();
        months.forEach((month, orders) -> {
            JsonObject group = new JsonObject();
            group.addProperty("month", month);
            group.add("orders", orders);
            list.add(group);
        });
        return CommunityLogin.ok(list);
    }

    /** Opens an order for the named bills (comma-separated uuids), which must be the caller's unpaid ones. */
    private static MockResponse pay(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String uuids = exchange.param("orderUuids");
        List<String> order = new ArrayList<>();
        for (String uuid : uuids == null ? new String[0] : uuids.split(",")) {
            boolean mine = billsOf(account).stream().anyMatch(b -> b.uuid.equals(uuid) && !b.paid);
            if (!mine) {
                return CommunityLogin.error(CommunityLogin.ERROR, "账单不存在或已缴");
            }
            order.add(uuid);
        }
        if (order.isEmpty()) {
            return CommunityLogin.error(CommunityLogin.ERROR, "订单为空");
        }
        synchronized (ORDERS) {
            ORDERS.add(order);
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("url", StandInServer.url() + "pay/cashier");
        rsp.addProperty("requestXml", "<order><no>" + ORDERS.size() + "</no><bills>" + String.join(",", order) + "</bills></order>");
        return CommunityLogin.ok(rsp);
    }
}
