/*
 * Stand-in server (see StandInServer): the community API's home scenes, as the "my home" tab's scene page
 * (MyHomeSmartFragment, MyHomeSmartViewModel; paths from app.network.api.ApiUrls) asks for them with the
 * caller's token:
 *   GET app/open/homeGuard/createOrGetHouseuuid?mobile=   the caller's house uuid (made on first ask)
 *   GET app/open/homeGuard/sceneList?houseUuid=           the house's scenes, in one group ({common, group})
 *   GET app/open/homeGuard/recommendByHouseUuid?houseUuid= the recommended scenes the house has none of by name
 *   POST app/open/homeGuard/sceneAdd {ruleName, ruleDesc, triggerType} adds a recommended scene to the caller's house
 *   GET app/open/homeGuard/triggerByMannual?uuid=          runs a scene of the caller's house: its "triggered"
 *                                                         count goes up; another house's or unknown scene is an error
 * Answers use CommunityLogin's envelope. Scenes are added with addScene, recommendations with addRecommended.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class HomeScenes {

    /** House uuid of each mobile, and the scenes (SceneInfoBean fields, "triggered") of each house uuid. */
    private static final Map<String, String> HOUSES = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> SCENES = new ConcurrentHashMap<>();
    private static final List<JsonObject> RECOMMENDED = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong(7_000_000);

    private HomeScenes() {
    }

    static void register() {
        HOUSES.clear();
        SCENES.clear();
        RECOMMENDED.clear();
        StandInServer.route("/app/open/homeGuard/createOrGetHouseuuid", HomeScenes::house);
        StandInServer.route("/app/open/homeGuard/sceneList", HomeScenes::scenes);
        StandInServer.route("/app/open/homeGuard/recommendByHouseUuid", HomeScenes::recommended);
        StandInServer.route("/app/open/homeGuard/sceneAdd", HomeScenes::addRecommendedScene);
        StandInServer.route("/app/open/homeGuard/triggerByMannual", HomeScenes::trigger);
    }

    private static String houseOf(String mobile) {
        return HOUSES.computeIfAbsent(mobile, k -> String.valueOf(IDS.incrementAndGet()));
    }

    /** A scene of that user's house (trigger type 1 manual, 2 timed, 3 updated by its state), switched on. */
    public static JsonObject addScene(String mobile, String name, int triggerType) {
        String house = houseOf(mobile);
        JsonObject scene = new JsonObject();
        scene.addProperty("uuid", IDS.incrementAndGet());
        scene.addProperty("houseUuid", Long.parseLong(house));
        scene.addProperty("ruleName", name);
        scene.addProperty("triggerType", triggerType);
        scene.addProperty("status", 1);
        scene.addProperty("triggered", 0);
        SCENES.computeIfAbsent(house, k -> new ArrayList<>()).add(scene);
        return scene;
    }

    /** A scene the server recommends to every house (one the house has no scene of that name of). */
    public static JsonObject addRecommended(String name, String description, int triggerType) {
        JsonObject scene = new JsonObject();
        scene.addProperty("ruleName", name);
        scene.addProperty("ruleDesc", description);
        scene.addProperty("triggerType", triggerType);
        RECOMMENDED.add(scene);
        return scene;
    }

    private static boolean hasScene(String house, String name) {
        return SCENES.getOrDefault(house, new ArrayList<>()).stream().anyMatch(scene -> scene.get("ruleName").getAsString().equals(name));
    }

    private static MockResponse recommended(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray scenes = new JsonArray();
        String house = exchange.param("houseUuid");
        if (houseOf(account.mobile).equals(house)) {
            RECOMMENDED.stream().filter(scene -> !hasScene(house, scene.get("ruleName").getAsString())).forEach(scenes::add);
        }
        return CommunityLogin.ok(scenes);
    }

    /** AddSceneReq: the recommended scene the body names joins the caller's house (once). */
    private static MockResponse addRecommendedScene(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String name = exchange.json == null || !exchange.json.has("ruleName") ? null : exchange.json.get("ruleName").getAsString();
        if (RECOMMENDED.stream().noneMatch(scene -> scene.get("ruleName").getAsString().equals(name))) {
            return CommunityLogin.error(500, "场景不存在");
        }
        if (hasScene(houseOf(account.mobile), name)) {
            return CommunityLogin.error(500, "场景已添加");
        }
        addScene(account.mobile, name, exchange.json.get("triggerType").getAsInt());
        return CommunityLogin.ok(new JsonObject());
    }

    private static MockResponse house(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        return CommunityLogin.ok(houseOf(account.mobile));
    }

    private static MockResponse scenes(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray rules = new JsonArray();
        if (houseOf(account.mobile).equals(exchange.param("houseUuid"))) {
            SCENES.getOrDefault(houseOf(account.mobile), new ArrayList<>()).forEach(rules::add);
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupName", "我的场景");
        group.add("rules", rules);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject data = new JsonObject();
        data.add("common", new JsonArray());
        data.add("group", groups);
        return CommunityLogin.ok(data);
    }

    private static MockResponse trigger(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        for (JsonObject scene : SCENES.getOrDefault(houseOf(account.mobile), new ArrayList<>())) {
            if (scene.get("uuid").getAsString().equals(exchange.param("uuid"))) {
                synchronized (scene) {
                    scene.addProperty("triggered", scene.get("triggered").getAsInt() + 1);
                }
                return CommunityLogin.ok(new JsonObject());
            }
        }
        return CommunityLogin.error(500, "场景不存在");
    }
}
