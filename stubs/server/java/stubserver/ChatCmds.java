/*
 * Serves three chat and track cmds against the shared store, each limited to a case or vehicle of
 * the caller's company through DispatchCmds.orgCase and orgVeh. Messages are kept in the store's
 * "messages" array with two read flags, and side picks the flag for the caller: jsRead when the
 * caller is the case's signed technician, orgRead otherwise. Reading a page sets that flag on the
 * stored messages shown, and adding a message sets only the writer's side. The track merges stored
 * GPS points, the case handles that carry a position and the bound technician's duty position,
 * keeps those whose time string lies between startTime and endTime, and sorts them by that string
 * before dropping it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.ApiServer.EMPTY_LIST;
import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.DispatchCmds.orgCase;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: a case's communication log between its technician and the
 * company, and a vehicle's driven track.
 */
final class ChatCmds {

    static void register() {
        ApiServer.on("queryCaseDutyCommunicateList", ChatCmds::messages);
        ApiServer.on("addCaseDutyCommunicate", ChatCmds::addMessage);
        ApiServer.on("queryVehicleTrack", ChatCmds::track);
    }

    /** The read flag of the caller's side: its technician's (jsRead) or the company's (orgRead). */
    static String side(ApiServer.Call c, JsonObject cs) {
        return str(c.acct, "acctId").equals(str(cs, "jisSignAcctId")) ? "jsRead" : "orgRead";
    }

    /** One page of the case's messages, newest first; the page is marked read for the reader's side. */
    private static JsonObject messages(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        if (cs == null) {
            return fail(FAILED, "案件不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store.arr("messages")) {
            if (str(cs, "caseId").equals(str(e.getAsJsonObject(), "caseId"))) {
                rows.add(0, e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        JsonObject r = DispatchCmds.page(rows, c.params, "暂无沟通信息");
        if (r.has("list")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("list")) {
                JsonObject m = e.getAsJsonObject(), v = new JsonObject();
                m.addProperty(side(c, cs), true);
                v.addProperty("createUserName", str(c.store.find("accounts", "acctId", str(m, "acctId")), "realName"));
                v.add("createTime", m.get("createTime"));
                v.add("remark", m.get("remark"));
                list.add(v);
            }
            r.add("list", list);
        }
        return r;
    }

    /** Adds the caller's message to the case, read by the caller's side only. */
    private static JsonObject addMessage(ApiServer.Call c) {
        JsonObject cs = orgCase(c);
        String remark = str(c.params, "remark");
        if (cs == null) {
            return fail(FAILED, "案件不存在");
        }
        if (remark == null || remark.trim().isEmpty()) {
            return fail(FAILED, "内容不可为空");
        }
        JsonObject m = new JsonObject();
        m.add("caseId", cs.get("caseId"));
        m.add("acctId", c.acct.get("acctId"));
        m.addProperty("remark", remark);
        m.addProperty("createTime", TechCmds.now());
        m.addProperty("jsRead", side(c, cs).equals("jsRead"));
        m.addProperty("orgRead", side(c, cs).equals("orgRead"));
        c.store.arr("messages").add(m);
        return ok();
    }

    /**
     * A vehicle of the caller's company: its GPS points (WGS-84) from startTime to endTime, oldest
     * first, from the stored track, the positions handled on its cases and its technician's duty
     * position.
     */
    private static JsonObject track(ApiServer.Call c) {
        JsonObject veh = DispatchCmds.orgVeh(c);
        String from = str(c.params, "startTime"), to = str(c.params, "endTime");
        if (veh == null) {
            return fail(FAILED, "车辆不存在");
        }
        if (from == null || to == null) {
            return fail(FAILED, "请指定轨迹时间段");
        }
        String id = str(veh, "vehId");
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : c.store.arr("tracks")) {
            if (id.equals(str(e.getAsJsonObject(), "vehId"))) {
                points.add(point(e.getAsJsonObject(), "gpsTime", "lat", "lon"));
            }
        }
        for (JsonElement e : c.store.arr("cases")) {
            JsonObject cs = e.getAsJsonObject();
            if (id.equals(str(cs, "dispatchVehId")) && cs.has("handles")) {
                for (JsonElement h : cs.getAsJsonArray("handles")) {
                    if (h.getAsJsonObject().has("lat")) {
                        points.add(point(h.getAsJsonObject(), "handleTime", "lat", "lon"));
                    }
                }
            }
        }
        JsonObject jis = c.store.find("accounts", "acctId", str(veh, "jisId"));
        if (jis != null && jis.has("dutyLat")) {
            points.add(point(jis, "dutyTime", "dutyLat", "dutyLon"));
        }
        points.removeIf(p -> str(p, "time").compareTo(from) < 0 || str(p, "time").compareTo(to) > 0);
        if (points.isEmpty()) {
            return fail(EMPTY_LIST, "无行驶轨迹");
        }
        points.sort(Comparator.comparing(p -> str(p, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject p : points) {
            p.remove("time");
            list.add(p);
        }
        JsonObject r = ok();
        r.add("list", list);
        return r;
    }

    /** Test hook (through AppDriver.server): the case's stored messages as JSON. */
    static String caseMessages(String caseId) {
        Store s = ApiServer.store();
        synchronized (s) {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("messages")) {
                if (caseId.equals(str(e.getAsJsonObject(), "caseId"))) {
                    out.add(e);
                }
            }
            return out.toString();
        }
    }

    private static JsonObject point(JsonObject o, String time, String lat, String lon) {
        JsonObject p = new JsonObject();
        p.add("time", o.get(time));
        p.add("lat", o.get(lat));
        p.add("lon", o.get(lon));
        return p;
    }
}
