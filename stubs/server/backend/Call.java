/** Stand-in for the app's server (not available): one request, its form fields and its session. */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a request: the query string and a form-encoded or multipart body, read into one
 * map (a file part keeps its bytes in {@link #files}). The session token is the field "c", or the
 * header "c" when the call sends no such field.
 */
class Call {
    final Store store;
    final HttpExchange exchange;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    Call(Store store, HttpExchange exchange) throws IOException {
        this.store = store;
        this.exchange = exchange;
        readForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            readForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A field as sent, or "" when it is missing. */
    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    boolean has(String name) {
        return !get(name).isEmpty();
    }

    int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double getDouble(String name) {
        try {
            return Double.parseDouble(get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String token() {
        if (has("c")) {
            return get("c");
        }
        return exchange.getRequestHeaders().getFirst("c");
    }

    /** The signed-in user, or null when the session is missing or expired. */
    Store.User user() {
        return store.sessionUser(token(), true);
    }

    /** scheme://host:port of this server as the client reached it, for absolute links. */
    String origin() {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start) + start.length();
        return s.substring(i, s.indexOf(end, i));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
