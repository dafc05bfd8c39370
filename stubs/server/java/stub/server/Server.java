// Replaces the app's backend: the API on http://127.0.0.1/stable/api.php/, image.php, qqb_android_latest.php, qqb.apk, socket.io on :3002.
package stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class Server {
    public static final ObjectMapper MAPPER = new ObjectMapper();
    /** Handlers by "action/type"; each part adds its own in its register method. */
    public static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final String JSON = "application/json; charset=utf-8";
    private static SocketIOServer io;
    /** The loopback address to serve on: the host of the app's setting qqb.site_entry. */
    static final String HOST = java.net.URI.create(System.getProperty("qqb.site_entry", "http://127.0.0.1")).getHost();

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    public static synchronized void start() throws Exception {
        if (io != null) return;
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
        } catch (BindException e) {
            System.out.println("stub server: " + HOST + ":80 in use, assuming it is running");
            return;
        }
        Store.load();
        Users.register(HANDLERS);
        Community.register(HANDLERS);
        Shop.register(HANDLERS);
        http.createContext("/stable/api.php", Server::api);
        http.createContext("/image.php", Server::image);
        http.createContext("/qqb_android_latest.php", x -> send(x, 200, JSON, MAPPER.writeValueAsBytes(Store.data.get("latest"))));
        // The latest app file named by latest_apk_path: an empty zip archive stands in for the APK.
        http.createContext("/qqb.apk", x -> send(x, 200, "application/vnd.android.package-archive",
                new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        http.start();
        Configuration c = new Configuration();
        c.setHostname(HOST);
        c.setPort(3002);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
        io.addConnectListener(client -> {
            String user = client.getHandshakeData().getSingleUrlParam("user_id");
            if (user != null) client.joinRoom(user);
        });
        io.start();
        System.out.println("stub server: http://" + HOST + ":80 and socket.io on " + HOST + ":3002");
    }

    /** Sends a socket.io event (data: a Map) to every socket of that user. */
    public static void emit(String userId, String event, Object data) {
        if (io != null) io.getRoomOperations(userId).sendEvent(event, data);
    }

    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void api(HttpExchange x) throws IOException {
        Object out;
        try {
            Req r = new Req(read(x.getRequestBody()));
            String key = r.s("action") + "/" + r.s("type");
            Handler h = HANDLERS.get(key);
            if (h == null) throw new ApiError(404, "unknown call " + key);
            Object data = h.handle(r);
            out = obj("status", 1, "data", data == null ? obj() : data);
        } catch (ApiError e) {
            out = obj("status", 0, "data", obj("error", e.code, "message", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            out = obj("status", 0, "data", obj("error", 500, "message", String.valueOf(e)));
        }
        send(x, 200, JSON, MAPPER.writeValueAsBytes(out));
    }

    private static void image(HttpExchange x) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int e = p.indexOf('=');
            if (e > 0) q.put(p.substring(0, e), URLDecoder.decode(p.substring(e + 1), "UTF-8"));
        }
        String code = String.valueOf(q.get("image_code"));
        Store.Image im = Store.images.get(code);
        byte[] b = null;
        if (im != null && im.type.equals(q.get("parent_type")) && im.parent.equals(q.get("parent_id")))
            b = "1".equals(q.get("thumbnail")) ? thumbnail(im.bytes) : im.bytes;
        else if (Store.seeded.contains(code)) {
            BufferedImage i = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[200 * 200];
            Arrays.fill(px, java.awt.Color.HSBtoRGB((code.hashCode() & 255) / 255f, .3f, .9f));
            i.setRGB(0, 0, 200, 200, px, 0, 200);
            b = encode(i, "png");
        }
        if (b == null) send(x, 404, "text/plain", new byte[0]);
        else {
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b));
            send(x, 200, type == null ? "application/octet-stream" : type, b);
        }
    }

    private static byte[] thumbnail(byte[] b) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(b));
        if (src == null || src.getWidth() <= 240) return b;
        int h = Math.max(1, src.getHeight() * 240 / src.getWidth());
        BufferedImage t = new BufferedImage(240, h, BufferedImage.TYPE_INT_RGB);
        t.createGraphics().drawImage(src, 0, 0, 240, h, null);
        return encode(t, "jpg");
    }

    private static byte[] encode(BufferedImage i, String format) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(i, format, o);
        return o.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }
}
