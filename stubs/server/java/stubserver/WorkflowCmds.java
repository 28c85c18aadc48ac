package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static stubserver.ApiServer.EMPTY_LIST;
import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.listAnswer;
import static stubserver.ApiServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the technician's work on a signed case besides its status steps
 * (TechCmds.STEPS): send back, negotiated price, payment QR code, rescue items.
 */
final class WorkflowCmds {

    /** The rescue item that takes the add-on items (those with a floor or wheel-group count). */
    private static final String TOW = "1";

    static void register() {
        ApiServer.on("jisTaskBack", WorkflowCmds::taskBack);
        ApiServer.on("findAccidentCostInfo", WorkflowCmds::findCost);
        ApiServer.on("saveAccidentCost", WorkflowCmds::saveCost);
        ApiServer.on("saveOrUpdateAccidentCost", WorkflowCmds::saveCost);
        ApiServer.on("createQrcode", WorkflowCmds::createQrcode);
        ApiServer.on("getDictItemList", WorkflowCmds::dictItems);
        ApiServer.on("getCaseRescueServiceTypeGroup", WorkflowCmds::typeGroups);
        ApiServer.on("updateRescueType", WorkflowCmds::updateType);
        ApiServer.on("updateRescueTypeJygs", WorkflowCmds::updateTypeJygs);
    }

    /** The caller's case of params.caseId if its status is one of {@code statuses}, else null. */
    private static JsonObject myCase(ApiServer.Call c, int... statuses) {
        JsonObject cs = c.store.find("cases", "caseId", str(c.params, "caseId"));
        if (cs != null && str(c.acct, "acctId").equals(str(cs, "jisSignAcctId"))) {
            for (int s : statuses) {
                if (s == num(cs, "caseStatus")) {
                    return cs;
                }
            }
        }
        return null;
    }

    /** The technician gives the case back: it waits for dispatch again, marked as sent back. */
    private static JsonObject taskBack(ApiServer.Call c) {
        JsonObject cs = myCase(c, 30, 32, 34);
        if (cs == null) {
            return fail(FAILED, "案件不存在或当前状态不允许退回");
        }
        String reason = str(c.params, "handleReason");
        if (reason == null || c.store.dictItem("RESCUE_REJECT_BACK_REASON", reason) == null) {
            return fail(FAILED, "请选择退回原因");
        }
        JsonObject h = TechCmds.record(c, cs, "back", TechCmds.now(), "技师退回");
        h.addProperty("handleReason", reason);
        h.add("remark", c.params.get("remark"));
        cs.addProperty("caseStatus", 20);
        cs.addProperty("jisBackFlag", 1);
        for (String f : new String[]{"jisSignAcctId", "dispatchVehId", "dispatchTime", "jisSignTime", "arriveTime", "rescueBeginTime"}) {
            cs.remove(f);
        }
        return ok();
    }

    private static JsonObject findCost(ApiServer.Call c) {
        JsonObject cs = myCase(c, 30, 32, 34, 36, 38);
        if (cs == null || !cs.has("counselCost")) {
            return fail(EMPTY_LIST, "暂无议价记录");
        }
        JsonObject r = ok();
        r.add("detail", cs.get("counselCost"));
        return r;
    }

    /** Saves the negotiated price of an accident case before its rescue ends; it becomes the case's fee. */
    private static JsonObject saveCost(ApiServer.Call c) {
        JsonObject cs = myCase(c, 30, 32, 34);
        if (cs == null || num(cs, "rescueReason") != 0) {
            return fail(FAILED, "案件不存在或当前状态不允许议价");
        }
        String cost = str(c.params, "preTotalCost");
        if (cost == null || !cost.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(cost) <= 0) {
            return fail(FAILED, "请输入正确的价格");
        }
        if (c.store.dictItem("BARGAINING_TYPE", str(c.params, "counselType")) == null) {
            return fail(FAILED, "请选择议价类型");
        }
        JsonObject d = new JsonObject();
        d.addProperty("recordId", str(cs, "caseId") + "-" + (cs.has("handles") ? cs.getAsJsonArray("handles").size() : 0));
        d.add("caseId", cs.get("caseId"));
        d.addProperty("counselType", num(c.params, "counselType"));
        d.add("counselCost", cs.get("realCost"));
        d.addProperty("totalCost", cost);
        d.add("remark", c.params.get("remark"));
        d.add("createAcctId", c.acct.get("acctId"));
        d.add("createUserName", c.acct.get("realName"));
        d.addProperty("createTime", TechCmds.now());
        cs.add("counselCost", d);
        cs.addProperty("realCost", cost);
        TechCmds.record(c, cs, "cost", TechCmds.now(), "议价 " + cost + "元");
        return ok();
    }

    /**
     * The QR code of the case's trade (Alipay 1, WeChat 2) for its fee; 2 when nothing is left to
     * pay: the trade is paid, or the technician took the fee in cash (0), which the company settles
     * from its own account, so the case is recorded as settled in cash.
     */
    private static JsonObject createQrcode(ApiServer.Call c) {
        JsonObject cs = myCase(c, 34);
        int method = num(c.params, "paymentMethod");
        if (cs == null || num(cs, "rescueReason") != 0) {
            return fail(FAILED, "案件不存在或当前状态不允许收款");
        }
        if (cs.has("tradePaid") || cs.has("cashPaid")) {
            return fail(2, "该案件已支付");
        }
        if (method < 0 || method > 2) {
            return fail(FAILED, "不支持的支付方式");
        }
        if (method == 0) {
            cs.addProperty("cashPaid", true);
            return fail(2, "现金收款成功");
        }
        String orderNo = str(cs, "caseId") + System.currentTimeMillis();
        JsonObject r = ok();
        r.addProperty("orderNo", orderNo);
        r.addProperty("qrcode", (method == 1 ? "https://qr.alipay.example/" : "weixin://wxpay/bizpayurl?pr=") + orderNo);
        r.add("amount", cs.get("realCost"));
        r.add("caseId", cs.get("caseId"));
        r.addProperty("method", method);
        cs.addProperty("tradeNo", orderNo);
        return r;
    }

    private static JsonObject dictItems(ApiServer.Call c) {
        String group = str(c.params, "itemGroup");
        JsonArray items = group == null ? null : c.store.dict(group);
        return listAnswer("list", items, "暂无字典项");
    }

    /** The allowed item combinations: each main item alone, and towing with any of the add-on items. */
    private static List<List<String>> groups(Store s) {
        List<String> addOns = new ArrayList<>();
        List<List<String>> groups = new ArrayList<>();
        for (JsonElement e : s.dict("RESCUE_SERVICE_TYPE")) {
            JsonObject item = e.getAsJsonObject();
            if (num(item, "maxDragFloorNum") > 0 || num(item, "maxWheelGroupNum") > 0) {
                addOns.add(str(item, "key"));
            } else {
                List<String> g = new ArrayList<>();
                g.add(str(item, "key"));
                groups.add(g);
            }
        }
        for (int mask = 1; mask < 1 << addOns.size(); mask++) {
            List<String> g = new ArrayList<>();
            g.add(TOW);
            for (int i = 0; i < addOns.size(); i++) {
                if ((mask >> i & 1) == 1) {
                    g.add(addOns.get(i));
                }
            }
            groups.add(g);
        }
        return groups;
    }

    private static JsonObject typeGroups(ApiServer.Call c) {
        if (myCase(c, 30, 32, 34) == null) {
            return fail(FAILED, "案件不存在或当前状态不允许修改");
        }
        JsonObject r = ok();
        JsonArray groups = new JsonArray();
        for (List<String> g : groups(c.store)) {
            JsonArray a = new JsonArray();
            g.forEach(a::add);
            groups.add(a);
        }
        r.add("group", groups);
        r.add("allRescueType", c.store.dict("RESCUE_SERVICE_TYPE"));
        return r;
    }

    /** A fault case the technician may still change the rescue items of (with isJygsCase as given), or null. */
    private static JsonObject changeable(ApiServer.Call c, boolean jygs) {
        JsonObject cs = myCase(c, 30, 32, 34);
        return cs == null || num(cs, "rescueReason") != 1 || num(cs, "notAllowedModifyRescueType") == 1
                || jygs != "1".equals(str(cs, "isJygsCase")) ? null : cs;
    }

    private static JsonObject updateType(ApiServer.Call c) {
        JsonObject cs = changeable(c, false);
        if (cs == null) {
            return fail(FAILED, "该案件不允许修改救援项目");
        }
        List<String> chosen = new ArrayList<>();
        if (c.params.has("rescueType") && c.params.get("rescueType").isJsonArray()) {
            c.params.getAsJsonArray("rescueType").forEach(e -> chosen.add(e.getAsString()));
        }
        boolean legal = false;
        for (List<String> g : groups(c.store)) {
            legal |= g.size() == chosen.size() && new HashSet<>(g).equals(new HashSet<>(chosen));
        }
        if (!legal) {
            return fail(FAILED, "组合不合规");
        }
        int floors = 0, wheels = 0;
        for (String k : chosen) {
            JsonObject item = c.store.dictItem("RESCUE_SERVICE_TYPE", k);
            floors = num(item, "maxDragFloorNum") > 0 ? num(c.params, "dragFloorNum") : floors;
            wheels = num(item, "maxWheelGroupNum") > 0 ? num(c.params, "wheelGroupNum") : wheels;
            if (floors > num(item, "maxDragFloorNum") && num(item, "maxDragFloorNum") > 0
                    || wheels > num(item, "maxWheelGroupNum") && num(item, "maxWheelGroupNum") > 0) {
                return fail(FAILED, "超出" + str(item, "label") + "的上限");
            }
        }
        JsonArray list = new JsonArray();
        chosen.forEach(list::add);
        cs.addProperty("realRescueType", Integer.parseInt(chosen.size() > 1 ? TOW : chosen.get(0)));
        cs.add("caseCostRescueTypeList", list);
        cs.addProperty("dragFloorNum", floors);
        cs.addProperty("wheelGroupNum", wheels);
        TechCmds.record(c, cs, "type", TechCmds.now(), "修改救援项目 " + list);
        return ok();
    }

    private static JsonObject updateTypeJygs(ApiServer.Call c) {
        JsonObject cs = changeable(c, true);
        String type = str(c.params, "realRescueType");
        if (cs == null) {
            return fail(FAILED, "该案件不允许修改救援项目");
        }
        if (c.store.dictItem("RESCUE_SERVICE_TYPE", type) == null) {
            return fail(FAILED, "救援项目不存在");
        }
        JsonArray list = new JsonArray();
        list.add(type);
        cs.addProperty("realRescueType", Integer.parseInt(type));
        cs.add("caseCostRescueTypeList", list);
        TechCmds.record(c, cs, "type", TechCmds.now(), "修改救援项目 " + list);
        return ok();
    }

    /** Test hook: the case as the server keeps it, as JSON. */
    static String caseJson(String caseId) {
        Store s = ApiServer.store();
        synchronized (s) {
            return String.valueOf(s.find("cases", "caseId", caseId));
        }
    }
}
