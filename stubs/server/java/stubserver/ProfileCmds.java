package stubserver;

import com.google.gson.JsonObject;

import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.Store.str;

/**
 * Stand-in for the app's backend: the stub server's own-profile cmds (the settings screen).
 */
final class ProfileCmds {

    static void register() {
        ApiServer.on("modifyMyUserInfo", ProfileCmds::modifyMyUserInfo);
    }

    /** Keeps the caller's new real name and mobile, which the login and validToken then answer. */
    private static JsonObject modifyMyUserInfo(ApiServer.Call c) {
        String acctId = str(c.params, "acctId"), name = str(c.params, "realName"), mobile = str(c.params, "mobile");
        if (acctId != null && !acctId.equals(str(c.acct, "acctId"))) {
            return fail(FAILED, "只能修改本人信息");
        }
        if (name == null || name.trim().isEmpty()) {
            return fail(FAILED, "姓名不能为空");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail(FAILED, "手机号格式不正确");
        }
        c.acct.addProperty("realName", name.trim());
        c.acct.addProperty("mobilePhone", mobile);
        return ok();
    }
}
