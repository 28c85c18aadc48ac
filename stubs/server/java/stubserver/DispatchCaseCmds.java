/*
 * Adds the company's sign, reject and dispatch steps to TechCmds.STEPS, each with an Extra that
 * checks the params and changes the case, and registers the dispatcher's case cmds. Dispatch takes
 * a vehicle of the caller's company that is in service and bound to the given technician, and sets
 * the case's dispatchVehId and jisSignAcctId. Handlers find the case through DispatchCmds.orgCase,
 * and edits and bookings are appended to its handling log through TechCmds.record. Both track and
 * route read from points, which merges the dispatched vehicle's stored GPS points between
 * jisSignTime and rescueEndTime (or now) with the case's positioned handles, sorted by time
 * string. Route turns the stored GCJ-02 addresses into WGS-84 with GCJ2WGS, and vehicles ranks by
 * great-circle distance on a 6371 km sphere, with unlocated vehicles last.
 */
package stubserver;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melberex.rescue.utils.GCJ2WGS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.listAnswer;
import static stubserver.ApiServer.ok;
import static stubserver.DispatchCmds.orgCase;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the dispatcher's work on one case (its detail screen): the
 * company's sign, reject and dispatch steps of rescueCaseHandle, edit, booking, the handling log,
 * exception reports, and the case's driven track and route.
 */
final class DispatchCaseCmds {

    /** A company step's own check of the params and change of the case: an error message, or null when done. */
    interface Extra {
        String apply(ApiServer.Call c, JsonObject cs);
    }

    static void register() {
        TechCmds.STEPS.put("20", new TechCmds.Step(new int[]{10}, 20, "rescueSignTime", null, null, "公司签收").company((c, cs) -> null));
        TechCmds.STEPS.put("21", new TechCmds.Step(new int[]{10}, 0, null, null, "RESCUE_REJECT_BACK_REASON_ORG", "公司拒绝")
                .company((c, cs) -> {
                    cs.addProperty("rescueOrgBackFlag", 1);
                    return null;
                }));
        TechCmds.STEPS.put("22", new TechCmds.Step(new int[]{20, 22}, 22, "dispatchTime", null, null, "调度派车")
                .company(DispatchCaseCmds::dispatch));
        ApiServer.on("getCaseRescueServiceTypeOptions", DispatchCaseCmds::typeOptions);
        ApiServer.on("getAdminRegionList", DispatchCaseCmds::regions);
        ApiServer.on("updateCaseBaseInfo", DispatchCaseCmds::update);
        ApiServer.on("searchVehListForCaseDispatch", DispatchCaseCmds::vehicles);
        ApiServer.on("bookRescue", DispatchCaseCmds::book);
        ApiServer.on("queryCaseAnalysisByCaseId", DispatchCaseCmds::analysis);
        ApiServer.on("getRemarkType", DispatchCaseCmds::remarkTypes);
        ApiServer.on("addCaseDutyInfo4App", DispatchCaseCmds::addReport);
        ApiServer.on("getCaseDutyInfoByCaseId", DispatchCaseCmds::reports);
        ApiServer.on("getCaseDutyInfoByRecordId", DispatchCaseCmds::report);
        ApiServer.on("readedCommFlag", DispatchCaseCmds::readComm);
        ApiServer.on("queryCaseRescueVehTrackList", DispatchCaseCmds::track);
        ApiServer.on("findPathPoints", DispatchCaseCmds::route);
    }

    /** Whether the caller is a dispatcher (role 5) of the case's company. */
    static boolean dispatcherOf(ApiServer.Call c, JsonObject cs) {
        return str(c.acct, "orgId").equals(str(cs, "caseToOrgId")) && c.acct.getAsJsonArray("roles").contains(new JsonPrimitive(5));
    }

    /** Handle method 22 (dispatch): the company's vehicle in service and the technician bound to it take the case. */
    private static String dispatch(ApiServer.Call c, JsonObject cs) {
        JsonObject veh = c.store.find("vehicles", "vehId", str(c.params, "rescueVehId"));
        if (veh == null || !str(veh, "orgId").equals(str(c.acct, "orgId")) || num(veh, "status") != 1) {
            return "车辆不存在或已停用";
        }
        if (!veh.has("jisId") || !str(veh, "jisId").equals(str(c.params, "rescueJsId"))) {
            return "该车辆未绑定此技师";
        }
        cs.addProperty("dispatchVehId", num(veh, "vehId"));
        cs.add("jisSignAcctId", veh.get("jisId"));
        return null;
    }

    private static JsonObject list(JsonArray list, String emptyMsg) {
        return listAnswer("list", list, emptyMsg);
    }

    /** The service types the case may be changed to: the company's types but the special one. */
    private static JsonObject typeOptions(ApiServer.Call c) {
        if (orgCase(c) == null) {
            return fail(FAILED, "案件不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.dict("RESCUE_SERVICE_TYPE")) {
            if (num(e.getAsJsonObject(), "key") != 99) {
                out.add(e);
            }
        }
        return list(out, "暂无救援项目");
    }

    /** The regions under parentCode; 4098 below the last level. */
    private static JsonObject regions(ApiServer.Call c) {
        JsonElement items = c.store.data.getAsJsonObject("regions").get(String.valueOf(str(c.params, "parentCode")));
        return list(items == null ? new JsonArray() : items.getAsJsonArray(), "无下级区域");
    }

    /** The dispatcher's edit of an open case; a place picked in a known county moves the case there. */
    private static JsonObject update(ApiServer.Call c) {
        JsonObject cs = orgCase(c), p = c.params;
        if (cs == null || num(cs, "caseStatus") < 10 || num(cs, "caseStatus") >= 36) {
            return fail(FAILED, "案件不存在或当前状态不允许修改");
        }
        if (blank(p, "userName") || blank(p, "userPhone")) {
            return fail(FAILED, "请填写报案人及电话");
        }
        if (p.has("realRescueType") && c.store.dictItem("RESCUE_SERVICE_TYPE", str(p, "realRescueType")) == null) {
            return fail(FAILED, "救援项目无效");
        }
        if (p.has("rescueCountyCode") && (region(c.store, str(p, "rescueCountyCode")) == null || blank(p, "rescueAddress")
                || !p.has("rescueAddrLat") || !p.has("rescueAddrLon"))) {
            return fail(FAILED, "救援地点无效");
        }
        for (String k : new String[]{"userName", "userPhone", "remark", "isUseCranes", "isTowOrSmallWheels", "realRescueType",
                "rescueSpecialFlag", "rescueCountyCode", "rescueAddress", "rescueAddrLat", "rescueAddrLon"}) {
            if (p.has(k)) {
                cs.add(k, p.get(k));
            }
        }
        TechCmds.record(c, cs, "edit", TechCmds.now(), "修改案件信息");
        return ok();
    }

    /** The company's vehicles in service with their distance to the case (km), nearest first. */
    private static JsonObject vehicles(ApiServer.Call c) {
        JsonObject cs = c.store.find("cases", "caseId", str(c.params, "rescueCaseId"));
        if (!str(c.acct, "orgId").equals(str(c.params, "orgId")) || cs == null || !str(cs, "caseToOrgId").equals(str(c.params, "orgId"))) {
            return fail(FAILED, "案件不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.arr("vehicles")) {
            JsonObject veh = e.getAsJsonObject();
            if (str(veh, "orgId").equals(str(c.acct, "orgId")) && num(veh, "status") == 1) {
                JsonObject v = DispatchCmds.vehView(c.store, veh);
                if (veh.has("posLat")) {
                    double km = km(veh.get("posLat").getAsDouble(), veh.get("posLon").getAsDouble(),
                            cs.get("rescueAddrLat").getAsDouble(), cs.get("rescueAddrLon").getAsDouble());
                    v.addProperty("caseDistance", String.format("%.1f", km));
                }
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing(v -> v.has("caseDistance") ? Double.parseDouble(str(v, "caseDistance")) : Double.MAX_VALUE));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return listAnswer("vehList", out, "暂无可调度车辆");
    }

    /** Books the rescue of a case not yet signed by a technician at a later "yyyy-MM-dd HH:mm". */
    private static JsonObject book(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        if (cs == null || num(cs, "caseStatus") < 10 || num(cs, "caseStatus") > 22) {
            return fail(FAILED, "案件不存在或当前状态不允许预约");
        }
        Date at;
        try {
            at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(String.valueOf(str(c.params, "bookRescueTime")));
        } catch (ParseException e) {
            return fail(FAILED, "预约时间无效");
        }
        if (at.before(new Date())) {
            return fail(FAILED, "预约时间已过");
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at);
        cs.addProperty("bookFlag", 1);
        cs.addProperty("bookRescueTime", time);
        TechCmds.record(c, cs, "book", TechCmds.now(), "预约救援 " + time.substring(0, 16));
        return ok();
    }

    /** The case's handling log, oldest first, with the names of who handled it. */
    private static JsonObject analysis(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        if (cs == null) {
            return fail(FAILED, "案件不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : cs.has("handles") ? cs.getAsJsonArray("handles") : new JsonArray()) {
            JsonObject h = e.getAsJsonObject(), v = new JsonObject();
            v.add("caseId", cs.get("caseId"));
            v.add("handleTime", h.get("handleTime"));
            v.addProperty("handleOrgName", str(c.store.find("orgs", "id", str(h, "handleOrgId")), "name"));
            v.addProperty("handleUserName", str(c.store.find("accounts", "acctId", str(h, "handleUserId")), "realName"));
            v.add("handleDes", h.get("handleDes"));
            out.add(v);
        }
        return list(out, "暂无处理记录");
    }

    private static JsonObject remarkTypes(ApiServer.Call c) {
        if (orgCase(c) == null) {
            return fail(FAILED, "案件不存在");
        }
        return list(c.store.arr("remarkTypes"), "暂无报备类型");
    }

    /** Files an exception report on an open online case: a known type, a description and up to 5 stored images. */
    private static JsonObject addReport(ApiServer.Call c) {
        JsonObject cs = orgCase(c), p = c.params;
        if (cs == null || num(cs, "caseStatus") >= 36 || String.valueOf(str(cs, "executeFlag")).contains("线下")) {
            return fail(FAILED, "案件不存在或不可报备");
        }
        JsonObject type = null;
        for (JsonElement e : c.store.arr("remarkTypes")) {
            type = str(e.getAsJsonObject(), "remarkType").equals(str(p, "remarkType")) ? e.getAsJsonObject() : type;
        }
        if (type == null || blank(p, "remark")) {
            return fail(FAILED, type == null ? "请选择类型" : "请输入描述");
        }
        JsonArray images = p.has("imageFileUrl") ? p.getAsJsonArray("imageFileUrl") : new JsonArray();
        for (JsonElement e : images) {
            if (FastDfsServer.stored(e.getAsString()) == null) {
                return fail(FAILED, "图片不在文件服务器上");
            }
        }
        if (images.size() > 5) {
            return fail(FAILED, "最多5张图片");
        }
        JsonObject r = new JsonObject();
        r.addProperty("recordId", "ER" + (1001 + c.store.arr("reports").size()));
        r.add("caseId", cs.get("caseId"));
        r.add("acctId", c.acct.get("acctId"));
        r.addProperty("createTime", TechCmds.now());
        r.add("remarkName", type.get("remarkName"));
        r.addProperty("remark", str(p, "remark"));
        r.add("imageFileUrl", images);
        c.store.arr("reports").add(r);
        return ok();
    }

    /** One page of the case's reports, newest first. */
    private static JsonObject reports(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        if (cs == null) {
            return fail(FAILED, "案件不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.arr("reports")) {
            if (str(cs, "caseId").equals(str(e.getAsJsonObject(), "caseId"))) {
                rows.add(0, reportView(c.store, e.getAsJsonObject()));
            }
        }
        return DispatchCmds.page(rows, c.params, "暂无报备");
    }

    private static JsonObject report(ApiServer.Call c) {
        JsonObject r = c.store.find("reports", "recordId", str(c.params, "recordId"));
        JsonObject cs = r == null ? null : orgCase(c, str(r, "caseId"));
        if (cs == null) {
            return fail(FAILED, "报备记录不存在");
        }
        JsonObject v = reportView(c.store, r), out = ok();
        v.add("imageFileUrl", r.get("imageFileUrl"));
        out.add("detail", v);
        return out;
    }

    private static JsonObject reportView(Store store, JsonObject r) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"recordId", "createTime", "remarkName", "remark"}) {
            v.add(k, r.get(k));
        }
        v.addProperty("createUserName", str(store.find("accounts", "acctId", str(r, "acctId")), "realName"));
        return v;
    }

    /** The reader's side (its technician's or the company's) has read the case's messages. */
    private static JsonObject readComm(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        if (cs == null) {
            return fail(FAILED, "案件不存在");
        }
        String side = ChatCmds.side(c, cs);
        for (JsonElement e : c.store.arr("messages")) {
            if (str(cs, "caseId").equals(str(e.getAsJsonObject(), "caseId"))) {
                e.getAsJsonObject().addProperty(side, true);
            }
        }
        return ok();
    }

    /** The GPS points (WGS-84) of the case's vehicle from its technician's sign to the case's end, oldest first. */
    private static JsonObject track(ApiServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : points(c.store, orgCase(c))) {
            JsonObject v = new JsonObject();
            v.add("vehLat", p.get("lat"));
            v.add("vehLon", p.get("lon"));
            out.add(v);
        }
        return list(out, "无行驶轨迹");
    }

    /**
     * The planned route, all in WGS-84 as the app converts it: from where the vehicle set out
     * (mileType 1) to the case, then on to the target (mileType 2).
     */
    private static JsonObject route(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        List<JsonObject> pts = points(c.store, cs);
        JsonArray out = new JsonArray();
        if (cs != null && !pts.isEmpty()) {
            String at = wgs(cs, "rescueAddrLat", "rescueAddrLon");
            out.add(leg(1, str(pts.get(0), "lon") + "," + str(pts.get(0), "lat") + ";" + at));
            if (cs.has("rescueTargetAddressLat")) {
                out.add(leg(2, at + ";" + wgs(cs, "rescueTargetAddressLat", "rescueTargetAddressLon")));
            }
        }
        return list(out, "无导航轨迹");
    }

    /** A stored (GCJ-02) address as a WGS-84 route point "lon,lat". */
    private static String wgs(JsonObject o, String lat, String lon) {
        LatLng p = GCJ2WGS.gcj2wgs(new LatLng(o.get(lat).getAsDouble(), o.get(lon).getAsDouble()));
        return p.longitude + "," + p.latitude;
    }

    private static JsonObject leg(int mileType, String points) {
        JsonObject l = new JsonObject();
        l.addProperty("mileType", mileType);
        l.addProperty("points", points);
        return l;
    }

    /** The stored track points and handled positions of the case's vehicle within the case's signed time. */
    private static List<JsonObject> points(Store store, JsonObject cs) {
        List<JsonObject> out = new ArrayList<>();
        String from = cs == null ? null : str(cs, "jisSignTime");
        if (from == null) {
            return out;
        }
        String to = cs.has("rescueEndTime") ? str(cs, "rescueEndTime") : TechCmds.now();
        for (JsonElement e : store.arr("tracks")) {
            JsonObject t = e.getAsJsonObject();
            String time = str(t, "gpsTime");
            if (str(t, "vehId").equals(str(cs, "dispatchVehId")) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                out.add(t);
            }
        }
        for (JsonElement e : cs.has("handles") ? cs.getAsJsonArray("handles") : new JsonArray()) {
            if (e.getAsJsonObject().has("lat")) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                h.add("gpsTime", h.get("handleTime"));
                out.add(h);
            }
        }
        out.sort(Comparator.comparing(p -> str(p, "gpsTime")));
        return out;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The region item of a code, or null. */
    private static JsonObject region(Store s, String code) {
        for (java.util.Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("regions").entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                if (str(item.getAsJsonObject(), "key").equals(code)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean blank(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.trim().isEmpty();
    }
}
