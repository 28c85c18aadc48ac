/*
 * Registers the dispatcher's cmds; orgCases, orgCase and orgVeh limit each one to the cases and
 * vehicles whose company matches the caller's orgId. Each queue cmd filters those cases by status
 * and, for the two late-case queues, by minutes since dispatchTime or jisSignTime measured against
 * LONG_SIGN_MIN and LONG_ARRIVE_MIN. Where that time is missing, time gives Long.MAX_VALUE, so the
 * elapsed time comes out negative and the case stays out of the queue. Rows go through caseView,
 * which copies the stored case and adds the looked-up names, region levels and commFlag. They then
 * go through page, which slices from startRow with a default size of 15 and answers EMPTY_LIST
 * when nothing matched.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.EMPTY_LIST;
import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.listAnswer;
import static stubserver.ApiServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the stub server's dispatcher (role 5) cmds: today's counters,
 * the six home queues, a case's detail, the monitoring map and the vehicle screen.
 */
final class DispatchCmds {

    private static final String[] QUEUES = {"queryNotSignCaseList", "queryNotDispatchJisCaseList", "queryLongJsNotSignCaseList",
            "queryLongNotComeCaseList", "queryBookCaseList", "queryRescueOrgCommunicateCaseList"};
    /** Minutes a technician may take to sign after dispatch, and to arrive after signing (the app's own deadline). */
    private static final int LONG_SIGN_MIN = 10, LONG_ARRIVE_MIN = 30;

    static void register() {
        ApiServer.on("queryTaskCountByToday", DispatchCmds::taskCountByToday);
        ApiServer.on("queryCaseBaseInfoByCaseId", DispatchCmds::caseBaseInfo);
        for (String q : QUEUES) {
            ApiServer.on(q, c -> queue(c, q));
        }
        ApiServer.on("monitorCenterDataForRescueCompany", DispatchCmds::monitor);
        ApiServer.on("queryCaseListByJisVeh", DispatchCmds::vehCases);
        ApiServer.on("updateVehicleStatus", DispatchCmds::vehStatus);
        ApiServer.on("queryDutyTechnician", DispatchCmds::freeTechnicians);
        ApiServer.on("bindVehDriver", c -> bind(c, true));
        ApiServer.on("unbindVehDriver", c -> bind(c, false));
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

    private static JsonObject caseBaseInfo(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        if (cs == null) {
            return fail(FAILED, "任务号不存在：" + str(c.params, "caseId"));
        }
        JsonObject r = ok();
        r.add("caseBaseInfo", caseView(c.store, cs));
        return r;
    }

    /** One home queue of the caller's company, oldest first (booked ones by booked time). */
    private static JsonObject queue(ApiServer.Call c, String q) {
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cs : orgCases(c)) {
            int s = num(cs, "caseStatus");
            boolean in;
            switch (q) {
                case "queryNotSignCaseList": in = s == 10; break;
                case "queryNotDispatchJisCaseList": in = s == 20; break;
                case "queryLongJsNotSignCaseList": in = s == 22 && now - time(cs, "dispatchTime") > LONG_SIGN_MIN * 60000L; break;
                case "queryLongNotComeCaseList": in = s == 30 && now - time(cs, "jisSignTime") > LONG_ARRIVE_MIN * 60000L; break;
                case "queryBookCaseList": in = num(cs, "bookFlag") == 1 && s >= 10 && s < 36; break;
                default: in = commFlag(c.store, cs) == 1; break;
            }
            if (in) {
                rows.add(caseView(c.store, cs));
            }
        }
        String key = q.equals("queryBookCaseList") ? "bookRescueTime" : "caseReptTime";
        rows.sort(Comparator.comparing(o -> String.valueOf(str(o, key))));
        return page(rows, c.params, "暂无任务");
    }

    /** The company's open cases and its vehicles for the map and the vehicle list. */
    private static JsonObject monitor(ApiServer.Call c) {
        String org = str(c.acct, "orgId");
        if (!org.equals(str(c.params, "orgId"))) {
            return fail(FAILED, "无权查看该公司的数据");
        }
        JsonArray cases = new JsonArray(), vehs = new JsonArray();
        int today = 0, notDispatched = 0, dispatched = 0, rescuing = 0;
        for (JsonObject cs : orgCases(c)) {
            int s = num(cs, "caseStatus");
            today += str(cs, "caseReptTime").startsWith(Store.TODAY) ? 1 : 0;
            if (s < 10 || s >= 36) {
                continue;
            }
            notDispatched += s <= 20 ? 1 : 0;
            dispatched += s == 22 ? 1 : 0;
            rescuing += s >= 30 ? 1 : 0;
            JsonObject v = caseView(c.store, cs), m = new JsonObject();
            String[][] names = {{"caseId", "caseId"}, {"targetVehNo", "vehNo"}, {"rescueReasonDesc", "rescueReasonName"},
                    {"rescueTypeDesc", "realRescueTypeName"}, {"caseUser", "userName"}, {"caseUserTel", "userPhone"},
                    {"caseReptTime", "caseReptTime"}, {"bookRescueTime", "bookRescueTime"}, {"acceptedTime", "acceptTime"},
                    {"caseRescueAddr", "rescueAddress"}, {"caseRescueLat", "rescueAddrLat"}, {"caseRescueLon", "rescueAddrLon"},
                    {"caseStatus", "caseStatus"}, {"caseStatusDesc", "caseStatusDesc"}, {"caseFromOrgName", "caseFromOrgName"},
                    {"vehId", "dispatchVehId"}, {"vehNo", "dispatchVehNo"}, {"rescueType", "rescueType"},
                    {"rescueReason", "rescueReason"}, {"bookFlag", "bookFlag"}};
            for (String[] n : names) {
                m.add(n[0], v.get(n[1]));
            }
            cases.add(m);
        }
        for (JsonElement e : c.store.arr("vehicles")) {
            if (org.equals(str(e.getAsJsonObject(), "orgId"))) {
                vehs.add(vehView(c.store, e.getAsJsonObject()));
            }
        }
        JsonObject rept = new JsonObject();
        rept.addProperty("vehTotal", String.valueOf(vehs.size()));
        rept.addProperty("caseTotal", String.valueOf(cases.size()));
        rept.addProperty("todayCaseNum", String.valueOf(today));
        rept.addProperty("notDispatchNum", String.valueOf(notDispatched));
        rept.addProperty("dispatchNum", String.valueOf(dispatched));
        rept.addProperty("rescueNum", String.valueOf(rescuing));
        JsonObject r = ok();
        r.add("caseList", cases);
        r.add("vehList", vehs);
        r.add("rept", rept);
        return r;
    }

    /** A vehicle's cases in a status range, of its technician when one is given. */
    private static JsonObject vehCases(ApiServer.Call c) {
        String veh = str(c.params, "dispatchVehId"), jis = str(c.params, "jisSignAcctId");
        int from = num(c.params, "statusBegin"), to = num(c.params, "statusEnd");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cs : orgCases(c)) {
            int s = num(cs, "caseStatus");
            if (veh != null && veh.equals(str(cs, "dispatchVehId")) && s >= from && s <= to
                    && (jis == null || jis.isEmpty() || jis.equals(str(cs, "jisSignAcctId")))) {
                JsonObject v = caseView(c.store, cs);
                v.add("jisAcctId", v.get("jisSignAcctId"));
                v.add("jisName", v.get("jisSignAcctName"));
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "caseReptTime")).reversed());
        return page(rows, c.params, "暂无任务");
    }

    private static JsonObject vehStatus(ApiServer.Call c) {
        JsonObject veh = orgVeh(c);
        int status = num(c.params, "recStatus");
        if (veh == null || (status != 0 && status != 1)) {
            return fail(FAILED, veh == null ? "车辆不存在" : "车辆状态无效");
        }
        veh.addProperty("status", status);
        return ok();
    }

    /** The company's technicians not bound to a vehicle, whose login or name holds acctName. */
    private static JsonObject freeTechnicians(ApiServer.Call c) {
        String name = str(c.params, "acctName");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.arr("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (isTechnician(c, a) && c.store.find("vehicles", "jisId", str(a, "acctId")) == null
                    && (name == null || str(a, "acctName").contains(name) || str(a, "realName").contains(name))) {
                JsonObject t = new JsonObject();
                for (String k : new String[]{"acctId", "realName", "mobilePhone"}) {
                    t.add(k, a.get(k));
                }
                list.add(t);
            }
        }
        return listAnswer("list", list, "暂无可绑定的技师");
    }

    private static JsonObject bind(ApiServer.Call c, boolean bind) {
        JsonObject veh = orgVeh(c);
        String jis = str(c.params, "driverUserId");
        if (veh == null) {
            return fail(FAILED, "车辆不存在");
        }
        if (!bind) {
            if (jis == null || !jis.equals(str(veh, "jisId"))) {
                return fail(FAILED, "该技师未绑定此车辆");
            }
            veh.remove("jisId");
            return ok();
        }
        if (!isTechnician(c, c.store.find("accounts", "acctId", jis))) {
            return fail(FAILED, "技师不存在");
        }
        JsonObject other = c.store.find("vehicles", "jisId", jis);
        if (veh.has("jisId") || other != null) {
            return fail(FAILED, veh.has("jisId") ? "该车辆已绑定技师" : "该技师已绑定车辆" + str(other, "vehNo"));
        }
        veh.addProperty("jisId", jis);
        return ok();
    }

    /**
     * A stored case as the app's TaskEntity reads it: the stored fields, with the names of its
     * orgs, types, region, vehicle and technician looked up. The stored dispatchTime is the
     * dispatch to a vehicle (the app's rescueDispatchTime); the app's dispatchTime is the case's
     * hand-over to the company, taken as its report time.
     */
    static JsonObject caseView(Store store, JsonObject cs) {
        JsonObject v = cs.deepCopy();
        v.remove("handles");
        v.add("acceptTime", cs.get("caseReptTime"));
        v.add("dispatchTime", cs.get("caseReptTime"));
        v.add("rescueDispatchTime", cs.get("dispatchTime"));
        JsonObject from = store.find("orgs", "id", str(cs, "caseFromOrgId")), to = store.find("orgs", "id", str(cs, "caseToOrgId"));
        v.addProperty("caseFromOrgName", str(from, "name"));
        v.addProperty("caseToOrgName", str(to, "name"));
        v.addProperty("customerServicePhone", str(from, "servicePhone"));
        v.addProperty("supplierServicePhone", str(to, "servicePhone"));
        v.addProperty("rescueReasonName", num(cs, "rescueReason") == 0 ? "事故" : "故障");
        int type = num(cs, "rescueType"), real = cs.has("realRescueType") ? num(cs, "realRescueType") : type;
        v.addProperty("realRescueType", real);
        v.addProperty("rescueTypeName", str(store.dictItem("RESCUE_SERVICE_TYPE", String.valueOf(type)), "label"));
        v.addProperty("realRescueTypeName", str(store.dictItem("RESCUE_SERVICE_TYPE", String.valueOf(real)), "label"));
        v.addProperty("caseStatusDesc", statusName(num(cs, "caseStatus")));
        JsonObject veh = store.find("vehicles", "vehId", str(cs, "dispatchVehId"));
        v.addProperty("dispatchVehNo", str(veh, "vehNo"));
        JsonObject jis = store.find("accounts", "acctId", str(cs, "jisSignAcctId"));
        v.addProperty("jisSignAcctName", str(jis, "realName"));
        v.addProperty("jisPhone", str(jis, "mobilePhone"));
        String[] levels = {"rescueCounty", "rescueCity", "rescueProvince"};
        String code = str(cs, "rescueCountyCode");
        for (int i = 0; i < levels.length && code != null; i++) {
            String parent = null;
            for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("regions").entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (code.equals(str(item.getAsJsonObject(), "key"))) {
                        v.addProperty(levels[i] + "Code", code);
                        v.addProperty(levels[i] + "Name", str(item.getAsJsonObject(), "label"));
                        parent = e.getKey();
                    }
                }
            }
            code = parent;
        }
        v.addProperty("commFlag", commFlag(store, cs));
        v.addProperty("jisBackFlag", num(cs, "jisBackFlag"));
        v.addProperty("executeFlag", cs.has("executeFlag") ? str(cs, "executeFlag") : "线上");
        v.addProperty("isJygsCase", cs.has("isJygsCase") ? str(cs, "isJygsCase") : "0");
        v.addProperty("isJsAutoRecord", cs.has("isJsAutoRecord") ? str(cs, "isJsAutoRecord") : "0");
        return v;
    }

    /** 1 while the case holds a message from its technician that the company has not read (orgRead). */
    private static int commFlag(Store store, JsonObject cs) {
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(cs, "caseId").equals(str(m, "caseId")) && str(m, "acctId").equals(str(cs, "jisSignAcctId"))
                    && !(m.has("orgRead") && m.get("orgRead").getAsBoolean())) {
                return 1;
            }
        }
        return 0;
    }

    /** A vehicle as the app's MonitorCentorResp.VehList reads it. */
    static JsonObject vehView(Store store, JsonObject veh) {
        JsonObject v = new JsonObject();
        String id = str(veh, "vehId");
        v.addProperty("vehId", id);
        v.add("vehNo", veh.get("vehNo"));
        v.addProperty("vehStatus", num(veh, "status"));
        v.addProperty("vehStatusDesc", num(veh, "status") == 1 ? "正常" : "已禁用");
        v.addProperty("vehGpsStatus", num(veh, "gpsStatus"));
        v.addProperty("vehGpsStatusDesc", num(veh, "gpsStatus") == 1 ? "在线" : "离线");
        v.addProperty("rescueVehType", num(veh, "vehType"));
        v.addProperty("rescueVehTypeDesc", veh.has("vehTypeDesc") ? str(veh, "vehTypeDesc") : "");
        v.add("rescueTypeDesc", veh.get("rescueCategoryDesc"));
        v.add("posLat", veh.get("posLat"));
        v.add("posLon", veh.get("posLon"));
        v.add("angle", veh.get("angle"));
        int tasks = 0;
        for (JsonElement e : store.arr("cases")) {
            int s = num(e.getAsJsonObject(), "caseStatus");
            tasks += id.equals(str(e.getAsJsonObject(), "dispatchVehId")) && s >= 22 && s <= 34 ? 1 : 0;
        }
        v.addProperty("taskNum", tasks);
        JsonObject jis = store.find("accounts", "acctId", str(veh, "jisId"));
        if (jis != null) {
            v.add("jisId", jis.get("acctId"));
            v.add("jisName", jis.get("realName"));
            v.add("jisTel", jis.get("mobilePhone"));
            v.addProperty("jisOnDuty", num(jis, "dutyStatus") == 1 ? "上班中" : "已下班");
        }
        return v;
    }

    static JsonObject page(List<JsonObject> rows, JsonObject params, String emptyMsg) {
        if (rows.isEmpty()) {
            return fail(EMPTY_LIST, emptyMsg);
        }
        int start = Math.max(0, num(params, "startRow")), max = num(params, "maxSize") > 0 ? num(params, "maxSize") : 15;
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + max); i++) {
            list.add(rows.get(i));
        }
        JsonObject r = ok();
        r.add("list", list);
        r.addProperty("totalNum", rows.size());
        r.addProperty("curRecordNum", list.size());
        r.addProperty("nextStartRow", start + list.size());
        return r;
    }

    static List<JsonObject> orgCases(ApiServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.store.arr("cases")) {
            if (str(c.acct, "orgId").equals(str(e.getAsJsonObject(), "caseToOrgId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The case named by param caseId if the caller's company handles it, else null. */
    static JsonObject orgCase(ApiServer.Call c) {
        return orgCase(c, str(c.params, "caseId"));
    }

    static JsonObject orgCase(ApiServer.Call c, String caseId) {
        JsonObject cs = c.store.find("cases", "caseId", caseId);
        return cs != null && str(c.acct, "orgId").equals(str(cs, "caseToOrgId")) ? cs : null;
    }

    static JsonObject orgVeh(ApiServer.Call c) {
        JsonObject veh = c.store.find("vehicles", "vehId", str(c.params, "vehId"));
        return veh != null && str(c.acct, "orgId").equals(str(veh, "orgId")) ? veh : null;
    }

    static boolean isTechnician(ApiServer.Call c, JsonObject a) {
        return a != null && str(c.acct, "orgId").equals(str(a, "orgId")) && a.getAsJsonArray("roles").contains(new JsonPrimitive(6));
    }

    private static String statusName(int status) {
        switch (status) {
            case 0: return "已受理";
            case 10: return "待签收";
            case 20: return "未调度";
            case 22: return "已调度";
            case 30: return "已接单";
            case 32: return "已到达";
            case 34: return "救援中";
            case 36: return "救援完成";
            case 38: return "空驶";
            case 40: return "已取消";
            default: return "";
        }
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" time in ms, or Long.MAX_VALUE when absent. */
    private static long time(JsonObject o, String key) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, key)).getTime();
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }
}
