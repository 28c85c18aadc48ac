package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.listAnswer;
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
        ApiServer.on("appOnDuty", c -> duty(c, 1));
        ApiServer.on("appOffDuty", c -> duty(c, 0));
        ApiServer.on("queryRescueVehPosition", TechCmds::vehPosition);
        ApiServer.on("queryNotSignTaskListByJsId", c -> taskList(c, 22, 22));
        ApiServer.on("querySignedTaskListByJsId", c -> taskList(c, 30, 34));
        ApiServer.on("rescueCaseHandle", TechCmds::caseHandle);
        ApiServer.on("searchTradeState", TechCmds::tradeState);
        ApiServer.on("caseDialHandle", TechCmds::dialHandle);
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
        return listAnswer("list", list, "暂无未读消息");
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

    /** Goes on (1) or off (0) duty at the position the app sends (LatLon: lat, lon). */
    private static JsonObject duty(ApiServer.Call c, int status) {
        Double lat = dbl(c.params, "lat"), lon = dbl(c.params, "lon");
        if (lat == null || lon == null) {
            return fail(FAILED, "未获取到位置");
        }
        c.acct.addProperty("dutyStatus", status);
        c.acct.addProperty("dutyLat", lat);
        c.acct.addProperty("dutyLon", lon);
        c.acct.addProperty("dutyTime", now());
        return ok();
    }

    /** The last GPS position of a vehicle of the caller's company. */
    private static JsonObject vehPosition(ApiServer.Call c) {
        JsonObject veh = c.store.find("vehicles", "vehId", str(c.params, "dispatchVehId"));
        if (veh == null || !str(veh, "orgId").equals(str(c.acct, "orgId"))) {
            return fail(FAILED, "车辆不存在");
        }
        if (num(veh, "gpsStatus") == 0 || !veh.has("posLat")) {
            return fail(FAILED, "车辆GPS离线，暂无位置");
        }
        JsonObject p = new JsonObject();
        p.add("vehLat", veh.get("posLat"));
        p.add("vehLon", veh.get("posLon"));
        p.add("vehAng", veh.get("angle"));
        JsonObject r = ok();
        r.add("position", p);
        return r;
    }

    /** The caller's cases with a status from lo to hi, as TaskEntity rows; 4098 when there are none. */
    private static JsonObject taskList(ApiServer.Call c, int lo, int hi) {
        String me = str(c.acct, "acctId");
        if (!me.equals(str(c.params, "jisSignAcctId"))) {
            return fail(FAILED, "账号与登录用户不符");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.arr("cases")) {
            JsonObject cs = e.getAsJsonObject();
            int st = num(cs, "caseStatus");
            if (me.equals(str(cs, "jisSignAcctId")) && st >= lo && st <= hi) {
                JsonObject t = DispatchCmds.caseView(c.store, cs);
                t.addProperty("acceptTimeYymmdd", str(t, "acceptTime").substring(0, 10).replace("-", ""));
                list.add(t);
            }
        }
        return listAnswer("list", list, "暂无任务");
    }

    /** What a handleMethod does: the statuses it may leave, the status it sets, the fields it sets or clears. */
    static final class Step {
        final int[] from;
        final int to;
        /** Case field set to the handle time, the prefix of the Lat/Lon params (also the case fields) it requires, its reason's dictionary. */
        final String timeField, pos, reasonDict, des;
        final String[] clear;
        /** False where the app may go on without a fix ("继续作业"): the position is then not recorded. */
        boolean posRequired = true;
        /** Set for the company's own steps (a dispatcher of the case's company), with their own check-and-set. */
        DispatchCaseCmds.Extra company;

        Step(int[] from, int to, String timeField, String pos, String reasonDict, String des, String... clear) {
            this.from = from;
            this.to = to;
            this.timeField = timeField;
            this.pos = pos;
            this.reasonDict = reasonDict;
            this.des = des;
            this.clear = clear;
        }

        Step posOptional() {
            posRequired = false;
            return this;
        }

        Step company(DispatchCaseCmds.Extra extra) {
            company = extra;
            return this;
        }
    }

    static final Map<String, Step> STEPS = new HashMap<>();

    static {
        STEPS.put("30", new Step(new int[]{22}, 30, "jisSignTime", "jisSignAddress", null, "技师签收"));
        STEPS.put("31", new Step(new int[]{22}, 20, null, null, "RESCUE_REJECT_BACK_REASON", "技师拒绝",
                "jisSignAcctId", "dispatchVehId", "dispatchTime"));
        STEPS.put("32", new Step(new int[]{30}, 32, "arriveTime", "rescueRealAddress", null, "到达现场").posOptional());
        STEPS.put("34", new Step(new int[]{32}, 34, "rescueBeginTime", null, null, "开始救援"));
        STEPS.put("36", new Step(new int[]{34}, 36, "rescueEndTime", "rescueRealAddress", null, "完成救援").posOptional());
        STEPS.put("38", new Step(new int[]{30, 32, 34}, 38, "rescueEndTime", "rescueRealAddress", "RESCUE_EMPTY_DRIVER_REASON", "空驶").posOptional());
    }

    /** A technician's status change of one of his cases; answers detail.handleTime (OpreateResp). */
    private static JsonObject caseHandle(ApiServer.Call c) {
        Step step = STEPS.get(str(c.params, "handleMethod"));
        JsonObject cs = c.store.find("cases", "caseId", str(c.params, "caseId"));
        if (step == null) {
            return fail(FAILED, "不支持的处理方式");
        }
        if (cs == null || !(step.company != null ? DispatchCaseCmds.dispatcherOf(c, cs) : str(c.acct, "acctId").equals(str(cs, "jisSignAcctId")))) {
            return fail(FAILED, "案件不存在或未派给您");
        }
        boolean allowed = false;
        for (int st : step.from) {
            allowed |= st == num(cs, "caseStatus");
        }
        if (!allowed) {
            return fail(FAILED, "案件当前状态不允许此操作");
        }
        Double lat = step.pos == null ? null : dbl(c.params, step.pos + "Lat"), lon = step.pos == null ? null : dbl(c.params, step.pos + "Lon");
        if (step.pos != null && step.posRequired && (lat == null || lon == null)) {
            return fail(FAILED, "未获取到位置");
        }
        String reason = str(c.params, "handleReason");
        if (step.reasonDict != null && c.store.dictItem(step.reasonDict, reason) == null) {
            return fail(FAILED, "请选择原因");
        }
        String refused = step.company == null ? null : step.company.apply(c, cs);
        if (refused != null) {
            return fail(FAILED, refused);
        }
        String special = str(c.params, "handleTimeSpecial");
        String time = special == null || special.isEmpty() ? now() : special;
        JsonObject h = record(c, cs, str(c.params, "handleMethod"), time, step.des);
        cs.addProperty("caseStatus", step.to);
        if (step.timeField != null) {
            cs.addProperty(step.timeField, time);
        }
        if (step.pos != null && lat != null && lon != null) {
            cs.addProperty(step.pos + "Lat", lat);
            cs.addProperty(step.pos + "Lon", lon);
            h.addProperty("lat", lat);
            h.addProperty("lon", lon);
            h.add("address", c.params.get("rescueRealAddress"));
        }
        if (reason != null) {
            h.addProperty("handleReason", reason);
        }
        for (String f : step.clear) {
            cs.remove(f);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("handleTime", time);
        JsonObject r = ok();
        r.add("detail", detail);
        return r;
    }

    /** Appends one handling (who, when, what) to the case's log and returns it for more fields. */
    static JsonObject record(ApiServer.Call c, JsonObject cs, String method, String time, String des) {
        if (!cs.has("handles")) {
            cs.add("handles", new JsonArray());
        }
        JsonObject h = new JsonObject();
        h.addProperty("handleMethod", method);
        h.addProperty("handleTime", time);
        h.add("handleUserId", c.acct.get("acctId"));
        h.add("handleOrgId", c.acct.get("orgId"));
        h.addProperty("handleDes", des);
        cs.getAsJsonArray("handles").add(h);
        return h;
    }

    /** Billing stand-in: an accident case's trade is unpaid (resultCode 1) unless a test set it paid (2). */
    private static JsonObject tradeState(ApiServer.Call c) {
        JsonObject cs = c.store.find("cases", "caseId", str(c.params, "caseId"));
        if (cs == null || num(cs, "rescueReason") != 0) {
            return fail(FAILED, "案件不存在或无需支付");
        }
        JsonObject r = ok();
        r.addProperty("resultCode", cs.has("tradePaid") ? 2 : 1);
        return r;
    }

    /** Test hook (through AppDriver.server): the case's trade is paid. */
    static void payTrade(String caseId) {
        Store s = ApiServer.store();
        synchronized (s) {
            s.find("cases", "caseId", caseId).addProperty("tradePaid", true);
        }
    }

    /** Logs a call the user made about a case. */
    private static JsonObject dialHandle(ApiServer.Call c) {
        JsonObject cs = c.store.find("cases", "caseId", str(c.params, "caseId"));
        if (cs == null) {
            return fail(FAILED, "案件不存在");
        }
        record(c, cs, "dial", now(), "拨打电话");
        return ok();
    }

    private static Double dbl(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() || Double.parseDouble(v) == 0 ? null : Double.valueOf(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
