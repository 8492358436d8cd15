/*
 * Stand-in server (see StandInServer): the community API's elder-care robot endpoints that the elder
 * security and elder care screens call (com.zenritor.community.bean.remote.req GetRobotBindStatusReq,
 * BindRobotReq, UnbindRobotReq; paths from app.network.api.ApiUrls): the serial number of the robot
 * bound to each resident ("" when none), binding one (refused when another resident holds it) and
 * unbinding it. Answers use CommunityLogin's envelope.
 */
package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class ElderRobot {

    /** Robot serial number by the mobile of the resident it is bound to. */
    public static final Map<String, String> BOUND = new ConcurrentHashMap<>();

    private ElderRobot() {
    }

    static void register() {
        BOUND.clear();
        StandInServer.route("/app/robot/user/ybx/sn", ElderRobot::serialNumber);
        StandInServer.route("/app/robot/user/ybx/bind", ElderRobot::bind);
        StandInServer.route("/app/robot/user/ybx/unbind", ElderRobot::unbind);
    }

    private static MockResponse serialNumber(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        return account == null ? CommunityLogin.expired() : CommunityLogin.ok(BOUND.getOrDefault(account.mobile, ""));
    }

    private static MockResponse bind(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String sn = exchange.param("robotsn");
        if (sn == null || sn.trim().isEmpty()) {
            return CommunityLogin.error(CommunityLogin.ERROR, "请输入设备SN码");
        }
        synchronized (BOUND) {
            for (Map.Entry<String, String> e : BOUND.entrySet()) {
                if (e.getValue().equals(sn) && !e.getKey().equals(account.mobile)) {
                    return CommunityLogin.error(CommunityLogin.ERROR, "该设备已被其他用户绑定");
                }
            }
            BOUND.put(account.mobile, sn);
        }
        return CommunityLogin.ok(null);
    }

    private static MockResponse unbind(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        BOUND.remove(account.mobile);
        return CommunityLogin.ok(null);
    }
}
