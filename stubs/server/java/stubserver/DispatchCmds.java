package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.ApiServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the stub server's dispatcher (role 5) cmds.
 */
final class DispatchCmds {

    static void register() {
        ApiServer.on("queryTaskCountByToday", DispatchCmds::taskCountByToday);
    }

    /** Counters of the cases reported today to the caller's company. */
    private static JsonObject taskCountByToday(ApiServer.Call c) {
        String org = str(c.acct, "orgId");
        int cur = 0, ing = 0, finished = 0, empty = 0, cancelled = 0;
        for (JsonElement e : c.store.arr("cases")) {
            JsonObject cs = e.getAsJsonObject();
            if (!org.equals(str(cs, "caseToOrgId")) || !str(cs, "caseReptTime").startsWith(Store.TODAY)) {
                continue;
            }
            cur++;
            switch (num(cs, "caseStatus")) {
                case 30: case 32: case 34: ing++; break;
                case 36: finished++; break;
                case 38: empty++; break;
                case 40: cancelled++; break;
                default: break;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("curCount", cur);
        count.addProperty("ingCount", ing);
        count.addProperty("finishTaskCount", finished);
        count.addProperty("emptyDriveTaskCount", empty);
        count.addProperty("cancelCount", cancelled);
        count.addProperty("endCount", finished + empty + cancelled);
        JsonObject r = ok();
        r.add("todayTaskCount", count);
        return r;
    }
}
