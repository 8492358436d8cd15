/*
 * Stand-in server (see StandInServer): the speaker platform's skill catalogue, as the speaker home's
 * skill tab (SkillHomeFragment) asks for it. A skill is an entry of StandInState.speakerSkills
 * (addSkill) for one device type; replies are SpeakerPlatform's {recode, msg, data}.
 *   appservice/skillDeploy/getSkillDeployHomePage      the skills of deviceTypeId: allSkillList (as added),
 *                                                      hotSkillList (most used first), lastSkillList (newest
 *                                                      first), typeList (their types) and hotWords (the
 *                                                      examples of the hot ones, comma-separated)
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SpeakerSkills {

    private SpeakerSkills() {
    }

    static void register() {
        StandInServer.route("/appservice/skillDeploy/getSkillDeployHomePage", SpeakerSkills::homePage);
    }

    /** A skill that speakers of the device type offer, of a type, used so many times. */
    public static JsonObject addSkill(String deviceTypeId, String skillId, String name, String example, String typeId, String typeName, int uses) {
        JsonObject skill = new JsonObject();
        skill.addProperty("deviceTypeId", deviceTypeId);
        skill.addProperty("skillId", skillId);
        skill.addProperty("skillName", name);
        skill.addProperty("examples", example);
        skill.addProperty("iconUrl", "");
        skill.addProperty("preId", typeId);
        skill.addProperty("preName", typeName);
        skill.addProperty("preIconUrl", "");
        skill.addProperty("uses", uses);
        synchronized (StandInServer.state()) {
            StandInServer.state().speakerSkills.add(skill);
        }
        return skill;
    }

    private static MockResponse homePage(Exchange exchange) {
        synchronized (StandInServer.state()) {
            List<JsonObject> skills = new ArrayList<>();
            for (JsonObject skill : StandInServer.state().speakerSkills) {
                if (skill.get("deviceTypeId").getAsString().equals(exchange.param("deviceTypeId"))) {
                    skills.add(skill);
                }
            }
            List<JsonObject> hot = new ArrayList<>(skills);
            hot.sort((a, b) -> b.get("uses").getAsInt() - a.get("uses").getAsInt());
            List<JsonObject> latest = new ArrayList<>(skills);
            java.util.Collections.reverse(latest);
            Map<String, JsonObject> types = new LinkedHashMap<>();
            List<String> words = new ArrayList<>();
            for (JsonObject skill : hot) {
                JsonObject type = new JsonObject();
                type.add("preId", skill.get("preId"));
                type.add("preName", skill.get("preName"));
                type.add("preIconUrl", skill.get("preIconUrl"));
                types.putIfAbsent(skill.get("preId").getAsString(), type);
                words.add(skill.get("examples").getAsString());
            }
            JsonObject data = new JsonObject();
            data.add("allSkillList", array(skills));
            data.add("hotSkillList", array(hot));
            data.add("lastSkillList", array(latest));
            data.add("typeList", array(new ArrayList<>(types.values())));
            data.addProperty("hotWords", String.join(",", words));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item.deepCopy());
        }
        return array;
    }
}
