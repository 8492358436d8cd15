/*
 * Stand-in server (see StandInServer): the community API's property-fee endpoints that the pay screens
 * call (com.zenritor.community.bean.remote.req WaitPayList and PayH5Req; paths from
 * app.network.api.ApiUrls). A resident's bills are added with addBill (a run or a test seeds them);
 * searchWait lists the caller's unpaid bills by month; payH5 opens a payment order for the caller's
 * unpaid bills it names and answers the cashier's address. The cashier, a payment service, is not
 * rebuilt: no order is ever paid, so the bills stay unpaid; only a test's own call (settle) marks a
 * bill paid. The bill pages (PayDetailReq, FinishPayList, PayDetailMoreReq): selectWait answers a
 * month's unpaid bills, searchFinish the paid ones of a year by month, selectFinish a paid record
 * (month and bill uuid) with its payment. Answers use CommunityLogin's envelope.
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
        public String payOrderId;
        public String payTime;
        public String payTypeName;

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
        StandInServer.route("/app/payLife/selectWait", PropertyFees::monthDetail);
        StandInServer.route("/app/payLife/searchFinish", PropertyFees::paidInYear);
        StandInServer.route("/app/payLife/selectFinish", PropertyFees::paidRecord);
    }

    /** A test's own call: the bill counts as paid by the payment named (the stand-in cashier pays none). */
    public static void settle(Bill bill, String payOrderId, String payTime, String payTypeName) {
        bill.payOrderId = payOrderId;
        bill.payTime = payTime;
        bill.payTypeName = payTypeName;
        bill.paid = true;
    }

    private static JsonObject row(Bill bill) {
        JsonObject order = new JsonObject();
        order.addProperty("uuid", bill.uuid);
        order.addProperty("lifeTypeName", bill.name);
        order.addProperty("amount", bill.amount);
        order.addProperty("cycle", bill.month);
        if (bill.paid) {
            order.addProperty("payOrderId", bill.payOrderId);
            order.addProperty("payTime", bill.payTime);
            order.addProperty("payTypeName", bill.payTypeName);
        }
        return order;
    }

    private static MockResponse detail(Account account, String month, List<Bill> bills) {
        JsonObject detail = new JsonObject();
        // the month as the detail reads it ("2026年10月")
        detail.addProperty("month", month == null ? null : month.replaceFirst("^(\\d{4})-(\\d{1,2})$", "$1年$2月"));
        detail.addProperty("housesAddress", account.housesAddress);
        JsonArray orders = new JsonArray();
        bills.forEach(b -> orders.add(row(b)));
        detail.add("orders", orders);
        return CommunityLogin.ok(detail);
    }

    /** The caller's unpaid bills of the month asked for. */
    private static MockResponse monthDetail(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String month = exchange.param("month");
        List<Bill> bills = new ArrayList<>();
        for (Bill bill : billsOf(account)) {
            if (!bill.paid && bill.month.equals(month)) {
                bills.add(bill);
            }
        }
        return detail(account, month, bills);
    }

    /** The caller's paid bills whose month lies in the year asked for, grouped by month. */
    private static MockResponse paidInYear(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String year = exchange.param("year");
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Bill bill : billsOf(account)) {
            if (bill.paid && year != null && bill.month.startsWith(year + "-")) {
                months.computeIfAbsent(bill.month, k -> new JsonArray()).add(row(bill));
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

    /** One paid bill of the caller, by month and uuid. */
    private static MockResponse paidRecord(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String month = exchange.param("month");
        String uuid = exchange.param("uuid");
        List<Bill> bills = new ArrayList<>();
        for (Bill bill : billsOf(account)) {
            if (bill.paid && bill.uuid.equals(uuid) && bill.month.equals(month)) {
                bills.add(bill);
            }
        }
        return bills.isEmpty() ? CommunityLogin.error(CommunityLogin.ERROR, "账单不存在") : detail(account, month, bills);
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
