/** Stand-in for the app's server (not available): a small HTTP backend for the app's calls. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens on 127.0.0.1, keeps its state in memory (seeded from /backend/seed.json) and answers
 * the paths of the app's res/values/urls.xml and of ZhdjApi with JSON, or with a page or a file
 * ({@link Reply.Raw}). A route that ends in "/" answers every path below it. Every answer is
 * HTTP 200; an unknown path is 404.
 */
public class BackendServer {
    interface Handler {
        Object handle(Call call) throws IOException;
    }

    private final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port, String seed) throws IOException {
        store = Reply.GSON.fromJson(seed, Store.class);
        store.init();
        new AppApi(store).register(routes);
        new UserApi(store).register(routes);
        new FarmApi(store).register(routes);
        new StaffApi(store).register(routes);
        new FlockApi(store).register(routes);
        new PlanApi(store).register(routes);
        new ReportApi(store).register(routes);
        new NewsApi(store).register(routes);
        new VideoApi(store).register(routes);
        new CommentApi(store).register(routes);
        new MarketApi(store).register(routes);
        new FileApi(store).register(routes);
        MessageApi messages = new MessageApi(store);
        messages.register(routes);
        messages.pushUnread();
        new VetApi(store).register(routes);
        new TopicApi(store).register(routes);
        new CollectionApi(store).register(routes);
        new MemberApi(store).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the port with the seed data of the class path. */
    public static BackendServer start(int port) throws IOException {
        return start(port, readSeed());
    }

    /** Starts a server on the port with the given seed data (the JSON of seed.json). */
    public static BackendServer start(int port, String seedJson) throws IOException {
        return new BackendServer(port, seedJson);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The text messages sent so far (the SMS gateway's log), oldest first. */
    public List<String> sentSms() {
        synchronized (store) {
            return new ArrayList<>(store.smsSent);
        }
    }

    public static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs until killed: -Dserver.port (default 8686), -Dserver.seed=file to replace the seed. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("server.port", "8686"));
        String seedFile = System.getProperty("server.seed");
        String seed = seedFile == null ? readSeed()
                : new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        start(port, seed);
        System.out.println("backend listening on http://127.0.0.1:" + port);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(path);
            if (h == null) {
                h = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
            }
            if (h == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            Object answer;
            synchronized (store) {
                answer = h.handle(new Call(store, ex));
            }
            Reply.Raw raw = answer instanceof Reply.Raw ? (Reply.Raw) answer
                    : new Reply.Raw("application/json;charset=UTF-8", Reply.GSON.toJson(answer));
            byte[] body = raw.body;
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }
}
