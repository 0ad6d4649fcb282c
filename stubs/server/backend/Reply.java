/** Stand-in for the app's server (not available): the JSON envelopes its answers come in. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One envelope for every call, the mutils ones (NetUtils.send, read by MOKHttpUtils into BaseBean
 * or into the callback's type) and the Retrofit ones (ZhdjObjectData / ZhdjArrayData /
 * ZhdjStringData): {"success":1|0,"errorMsg":text,"data":payload}. The payload is an object, an
 * array or a plain string such as "ok"; a failure's errorMsg is what the app shows. The market
 * calls have their own envelope (see {@link #crm}).
 */
class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static Map<String, Object> ok(Object data) {
        return map("success", 1, "errorMsg", "", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return error(msg, "");
    }

    /** A failure whose data keeps the shape a Retrofit caller reads without checking success. */
    static Map<String, Object> error(String msg, Object data) {
        return map("success", 0, "errorMsg", msg, "data", data);
    }

    /** The market (CRM) calls' envelope: {"result":"success"|"fail","dataInfo":payload}. */
    static Map<String, Object> crm(Object dataInfo) {
        return map("result", "success", "dataInfo", dataInfo);
    }

    /** A market call's failure: the app shows dataInfo.errorMsg. */
    static Map<String, Object> crmFail(String msg) {
        return map("result", "fail", "dataInfo", map("errorMsg", msg));
    }

    static Map<String, Object> timeout() {
        return fail("登录已超时，请重新登录");
    }

    /** An ordered JSON object from key, value, key, value ... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An answer sent as it is, not as JSON: a page, a picture or a file. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        Raw(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain HTML page with a title and body (HTML). */
    static Raw page(String title, String body) {
        return new Raw("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
