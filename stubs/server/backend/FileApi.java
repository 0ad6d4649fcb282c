/** Stand-in for the app's server (not available): uploaded pictures and files, and their URLs. */
package backend;

import java.net.URLConnection;
import java.util.Map;

class FileApi {
    private final Store store;

    FileApi(Store store) {
        this.store = store;
    }

    void register(Map<String, BackendServer.Handler> r) {
        r.put("/upload/", this::file);
        r.put("/diagnosis/diagnosisImgs.json", this::uploadPicture);
    }

    /** up_map (and the topic module's upload): one picture "diagnosisImgs", answered as {diagnosisImgs: url}. */
    private Object uploadPicture(Call call) {
        if (call.user() == null) {
            return Reply.timeout();
        }
        if (!call.files.containsKey("diagnosisImgs")) {
            return Reply.fail("请选择图片");
        }
        return Reply.ok(Reply.map("diagnosisImgs", save(call, call.files.get("diagnosisImgs"), ".jpg")));
    }

    /** /upload/name: a stored file as it was sent. */
    private Object file(Call call) {
        String name = call.exchange.getRequestURI().getPath().substring("/upload/".length());
        byte[] data = store.files.get(name);
        if (data == null) {
            return Reply.fail("文件不存在");
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return new Reply.Raw(type == null ? "application/octet-stream" : type, data);
    }

    /** Keeps the bytes under a new name with the ending and answers the URL that serves them. */
    static String save(Call call, byte[] data, String ending) {
        String name = call.store.newCode("f") + ending;
        call.store.files.put(name, data);
        return call.origin() + "/upload/" + name;
    }
}
