package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.ApiServer.EMPTY_LIST;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the stub server's technician (role 6) cmds.
 */
final class TechCmds {

    static void register() {
        ApiServer.on("checkJsRead", TechCmds::checkJsRead);
        ApiServer.on("getJisInfoForApp", TechCmds::jisInfo);
    }

    /** Ids of the caller's cases holding a message from someone else that the technician has not read. */
    private static JsonObject checkJsRead(ApiServer.Call c) {
        String me = str(c.acct, "acctId");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonPrimitive caseId = m.getAsJsonPrimitive("caseId");
            if (!m.get("jsRead").getAsBoolean() && !me.equals(str(m, "acctId")) && !list.contains(caseId)
                    && me.equals(str(c.store.find("cases", "caseId", caseId.getAsString()), "jisSignAcctId"))) {
                list.add(caseId);
            }
        }
        if (list.size() == 0) {
            return fail(EMPTY_LIST, "暂无未读消息");
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    /** The technician's header: completed counts from the cases, duty state and bound vehicle. */
    private static JsonObject jisInfo(ApiServer.Call c) {
        String me = str(c.acct, "acctId");
        String month = Store.TODAY.substring(0, 7);
        int total = 0, inMonth = 0;
        for (JsonElement e : c.store.arr("cases")) {
            JsonObject cs = e.getAsJsonObject();
            if (num(cs, "caseStatus") == 36 && me.equals(str(cs, "jisSignAcctId"))) {
                total++;
                String end = str(cs, "rescueEndTime");
                if (end != null && end.startsWith(month)) {
                    inMonth++;
                }
            }
        }
        JsonObject user = new JsonObject();
        user.add("realName", c.acct.get("realName"));
        boolean onDuty = num(c.acct, "dutyStatus") == 1;
        user.addProperty("dutyStatus", onDuty ? 1 : 0);
        user.addProperty("dutyStatusDesc", onDuty ? "上班中" : "已下班");
        user.addProperty("totalCompleteNum", String.valueOf(total));
        user.addProperty("monthCompleteNum", String.valueOf(inMonth));
        JsonObject r = ok();
        r.add("user", user);
        JsonObject veh = c.store.find("vehicles", "jisId", me);
        if (veh != null) {
            JsonObject b = new JsonObject();
            b.addProperty("vehId", str(veh, "vehId"));
            for (String k : new String[]{"vehNo", "vehType", "vehTypeDesc", "status", "gpsStatus", "rescueCategory", "rescueCategoryDesc"}) {
                b.add(k, veh.get(k));
            }
            b.addProperty("statusDesc", num(veh, "status") == 1 ? "正常" : "停用");
            b.addProperty("gpsStatusDesc", num(veh, "gpsStatus") == 1 ? "在线" : "离线");
            r.add("bindVeh", b);
        }
        return r;
    }
}
