package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.ApiServer.FAILED;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.Store.str;

/** Attachments: a file uploaded to the FastDFS stand-in is recorded on the technician's case. */
final class UploadCmds {

    static void register() {
        ApiServer.on("uploadAttachmentUrl", UploadCmds::uploadAttachmentUrl);
    }

    private static JsonObject uploadAttachmentUrl(ApiServer.Call c) {
        JsonObject cs = c.store.find("cases", "caseId", str(c.params, "caseId"));
        if (cs == null || !str(c.acct, "acctId").equals(str(cs, "jisSignAcctId"))) {
            return fail(FAILED, "案件不存在或未派给您");
        }
        if (FastDfsServer.stored(str(c.params, "fileUrl")) == null) {
            return fail(FAILED, "附件不在文件服务器上");
        }
        if (!cs.has("attachments")) {
            cs.add("attachments", new JsonArray());
        }
        JsonObject a = new JsonObject();
        for (String k : new String[]{"fileUrl", "fileType", "fileTime", "fileLat", "fileLon", "fileInfo"}) {
            if (c.params.has(k)) {
                a.add(k, c.params.get(k));
            }
        }
        a.add("acctId", c.acct.get("acctId"));
        a.addProperty("uploadTime", TechCmds.now());
        cs.getAsJsonArray("attachments").add(a);
        return ok();
    }

    /** Test hook (through AppDriver.server): the attachments recorded on a case, as JSON ("[]" for none). */
    static String attachments(String caseId) {
        Store s = ApiServer.store();
        synchronized (s) {
            JsonObject cs = s.find("cases", "caseId", caseId);
            return cs == null || !cs.has("attachments") ? "[]" : cs.get("attachments").toString();
        }
    }
}
