package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the stub server's login, token, dictionary, push-registration
 * and app-version cmds.
 */
final class SessionCmds {

    /** The groups the app's Dictionary holds; an asked group X_ORG fills X with the company's items. */
    private static final String[] DICT_GROUPS = {"RESCUE_REJECT_BACK_REASON", "RESCUE_EMPTY_DRIVER_REASON", "BARGAINING_TYPE", "RESCUE_SERVICE_TYPE"};

    static void register() {
        ApiServer.open("appLogin", SessionCmds::appLogin);
        ApiServer.on("validToken", c -> loginResp(c, c.acct));
        ApiServer.on("logout", SessionCmds::logout);
        // The splash screen loads the dictionaries before anyone is logged in.
        ApiServer.open("batGetDictsItemList", SessionCmds::dicts);
        ApiServer.on("txPushUserRegist", SessionCmds::pushRegist);
        ApiServer.on("validateAppVersion", SessionCmds::appVersion);
    }

    private static JsonObject appLogin(ApiServer.Call c) {
        JsonObject acct = c.store.find("accounts", "acctName", str(c.params, "loginName"));
        String password = str(c.params, "password");
        if (acct == null || password == null || !password.equalsIgnoreCase(str(acct, "password"))) {
            return fail(FAILED, "用户名或密码错误");
        }
        JsonObject r = loginResp(c, acct);
        r.addProperty("token", c.store.login(acct));
        return r;
    }

    private static JsonObject loginResp(ApiServer.Call c, JsonObject acct) {
        JsonObject r = ok();
        r.add("user", c.store.user(acct));
        r.addProperty("helpUrl", "https://" + c.host + "/rescue-esb/resources/" + ApiServer.HELP);
        return r;
    }

    private static JsonObject logout(ApiServer.Call c) {
        c.store.logout(c.token);
        return ok();
    }

    private static JsonObject dicts(ApiServer.Call c) {
        JsonObject all = c.store.data.getAsJsonObject("dicts");
        JsonObject r = ok();
        for (String g : DICT_GROUPS) {
            r.add(g, all.get(g));
        }
        String asked = str(c.params, "itemGroup");
        if (asked != null) {
            for (String part : asked.split(",")) {
                String g = part.trim();
                JsonElement items = all.get(g);
                if (items == null) {
                    return fail(FAILED, "字典分组不存在：" + g);
                }
                r.add(g, items);
                if (g.endsWith("_ORG")) {
                    r.add(g.substring(0, g.length() - 4), items);
                }
            }
        }
        return r;
    }

    private static JsonObject pushRegist(ApiServer.Call c) {
        String regId = str(c.params, "registrationId");
        String acctId = str(c.params, "acctId");
        if (regId == null || regId.isEmpty()) {
            return fail(FAILED, "推送注册号为空");
        }
        if (acctId != null && !acctId.equals(str(c.acct, "acctId"))) {
            return fail(FAILED, "账号与登录用户不符");
        }
        c.acct.addProperty("registrationId", regId);
        c.acct.add("mobileType", c.params.get("mobileType"));
        return ok();
    }

    private static JsonObject appVersion(ApiServer.Call c) {
        String v = str(c.params, "appVersion");
        if (v == null || v.isEmpty()) {
            return fail(FAILED, "版本号为空");
        }
        JsonObject r = ok();
        r.addProperty("needUpgrade", older(v, str(c.store.data, "minVersion")) ? 2 : older(v, str(c.store.data, "latestVersion")) ? 1 : 0);
        return r;
    }

    /** Whether dotted version a is lower than b, comparing the numbers part by part. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }
}
