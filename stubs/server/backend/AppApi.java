/** Stand-in for the app's server (not available): app versions and release notes. */
package backend;

import java.util.Map;

class AppApi {
    private final Store store;

    AppApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/version/newest.json", this::newest);
        r.put("/version/updateLog.json", this::updateLog);
    }

    /**
     * is_push: the newest version of the app type. forcedUpdateFlag is 1 when any version newer
     * than the caller's (header v, the version name) is a forced one.
     */
    private Object newest(Call call) {
        String type = call.get("type");
        Store.AppVersion newest = null;
        Store.AppVersion mine = null;
        for (Store.AppVersion v : store.versions) {
            if (v.type.equals(type)) {
                if (newest == null || v.versionNum > newest.versionNum) {
                    newest = v;
                }
                if (v.versionName.equals(call.exchange.getRequestHeaders().getFirst("v"))) {
                    mine = v;
                }
            }
        }
        if (newest == null) {
            return Reply.fail("没有版本信息");
        }
        int forced = 0;
        for (Store.AppVersion v : store.versions) {
            if (v.type.equals(type) && v.forcedUpdateFlag == 1
                    && (mine == null ? v == newest : v.versionNum > mine.versionNum)) {
                forced = 1;
            }
        }
        return Reply.ok(Reply.map("url", call.origin() + newest.url, "versionNum", newest.versionNum,
                "versionName", newest.versionName, "forcedUpdateFlag", forced));
    }

    /** update_log: the release notes of one version. */
    private Object updateLog(Call call) {
        for (Store.AppVersion v : store.versions) {
            if (v.type.equals(call.get("type")) && v.versionNum == call.getInt("versionNum", -1)) {
                return Reply.ok(Reply.map("updateDescription", v.updateDescription));
            }
        }
        return Reply.fail("没有该版本的更新说明");
    }
}
