package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the stub server's dispatcher task tab and task search (the
 * company's cases by status and filters) and technician tab (per-technician counts and tasks).
 */
final class DispatchTaskCmds {

    static void register() {
        ApiServer.on("queryCaseBaseInfoByMultipleStatus", DispatchTaskCmds::casesByStatus);
        ApiServer.on("queryJisTaskCountList", DispatchTaskCmds::jisTaskCounts);
        ApiServer.on("queryJisTaskListByJisIdTaskStatus", DispatchTaskCmds::jisTasks);
    }

    /** The company's cases in the statuses and report days asked, narrowed by each filter sent, newest first. */
    private static JsonObject casesByStatus(ApiServer.Call c) {
        JsonObject p = c.params;
        String statuses = str(p, "rescueStatusArray");
        List<String> in = statuses == null || statuses.trim().isEmpty() ? null : Arrays.asList(statuses.replace(" ", "").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cs : DispatchCmds.orgCases(c)) {
            JsonObject v = DispatchCmds.caseView(c.store, cs);
            String day = str(cs, "caseReptTime").substring(0, 10);
            if ((in == null || in.contains(str(cs, "caseStatus")))
                    && inRange(day, str(p, "caseReptTimeStart"), str(p, "caseReptTimeEnd"))
                    && has(day.replace("-", "").substring(0, 6), str(p, "caseReptMonth"))
                    && has(str(cs, "vehNo"), str(p, "vehNo")) && has(str(cs, "caseId"), str(p, "caseId"))
                    && has(str(cs, "userPhone"), str(p, "userPhone"))
                    && (!p.has("rescueReason") || num(p, "rescueReason") == num(cs, "rescueReason"))
                    && (!p.has("rescueType") || num(p, "rescueType") == num(v, "realRescueType"))) {
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "caseReptTime")).reversed());
        return DispatchCmds.page(rows, p, "暂无任务");
    }

    /** The company's technicians matching name and phone, with counts of their cases reported in the day range. */
    private static JsonObject jisTaskCounts(ApiServer.Call c) {
        JsonObject p = c.params;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.arr("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!DispatchCmds.isTechnician(c, a)
                    || !has(str(a, "realName"), str(p, "jisName")) || !has(str(a, "mobilePhone"), str(p, "jisPhone"))) {
                continue;
            }
            int sign = 0, finish = 0, empty = 0, cancel = 0;
            for (JsonObject cs : techCases(c, str(a, "acctId"), str(p, "caseReptBeginTime"), str(p, "caseReptEndTime"))) {
                int s = num(cs, "caseStatus");
                sign += s >= 30 && s <= 38 ? 1 : 0;
                finish += s == 36 ? 1 : 0;
                empty += s == 38 ? 1 : 0;
                cancel += s == 40 ? 1 : 0;
            }
            JsonObject t = new JsonObject();
            t.add("jisAcctId", a.get("acctId"));
            t.add("jisName", a.get("realName"));
            t.add("jisPhone", a.get("mobilePhone"));
            t.addProperty("signTaskCount", sign);
            t.addProperty("finishTaskCount", finish);
            t.addProperty("emptyDriveTaskCount", empty);
            t.addProperty("cancelTaskCount", cancel);
            rows.add(t);
        }
        return DispatchCmds.page(rows, p, "暂无技师");
    }

    /** One technician's cases: taskStatus 1 all signed ones, 2 completed, 3 empty drives; newest first. */
    private static JsonObject jisTasks(ApiServer.Call c) {
        int task = num(c.params, "taskStatus");
        if (task < 1 || task > 3) {
            return fail(FAILED, "任务状态无效");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cs : techCases(c, str(c.params, "jisAcctId"), str(c.params, "caseReptBeginTime"), str(c.params, "caseReptEndTime"))) {
            int s = num(cs, "caseStatus");
            if (task == 1 ? s >= 30 && s <= 38 : s == (task == 2 ? 36 : 38)) {
                JsonObject v = DispatchCmds.caseView(c.store, cs);
                v.add("jisAcctId", v.get("jisSignAcctId"));
                v.add("jisName", v.get("jisSignAcctName"));
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "caseReptTime")).reversed());
        return DispatchCmds.page(rows, c.params, "暂无任务");
    }

    /** The company's cases of technician jis reported between the "yyyyMMdd" days from and to. */
    private static List<JsonObject> techCases(ApiServer.Call c, String jis, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cs : DispatchCmds.orgCases(c)) {
            if (jis != null && jis.equals(str(cs, "jisSignAcctId"))
                    && inRange(str(cs, "caseReptTime").substring(0, 10).replace("-", ""), from, to)) {
                out.add(cs);
            }
        }
        return out;
    }

    /** Whether day lies in [from, to] (same format; an empty bound is open). */
    private static boolean inRange(String day, String from, String to) {
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Whether value holds the filter text, ignoring case (an empty filter holds for all). */
    private static boolean has(String value, String filter) {
        return filter == null || filter.trim().isEmpty() || value != null && value.toUpperCase().contains(filter.trim().toUpperCase());
    }
}
