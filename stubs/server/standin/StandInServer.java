// Stand-in for the API host and the picture host that API.java names: a small loopback
// server with its own data (/standin/pins.json). It is not the real service. Reached through http.proxyHost/Port.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class StandInServer {
    private static final Pattern API = Pattern.compile("/fm/([^/]+)/(pins|boards)");
    private static final String API_HOST = URI.create(com.aldevan.multiapk.api.bean.API.API_MAIN).getHost(),
            PICTURE_HOST = URI.create(com.aldevan.multiapk.api.bean.API.HBIMG).getHost();
    private final Map<String, List<JSONObject>> pins = new HashMap<>(); // channel -> pins, newest first
    private final Map<String, JSONArray> boards = new HashMap<>();      // channel -> boards with their pins
    private final Map<String, JSONObject> files = new HashMap<>();      // picture key -> file
    private final HttpServer http;

    private StandInServer() throws IOException {
        JSONObject data;
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/pins.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (String ch : data.keySet()) {
            List<JSONObject> ps = data.getJSONObject(ch).getJSONArray("pins").toJavaList(JSONObject.class);
            ps.sort(Comparator.comparingInt(p -> -seq(p)));
            ps.forEach(p -> files.put(p.getJSONObject("file").getString("key"), p.getJSONObject("file")));
            JSONArray bs = data.getJSONObject(ch).getJSONArray("boards");
            for (Object b : bs) {
                String id = ((JSONObject) b).getString("board_id");
                ((JSONObject) b).put("pins", ps.stream().filter(p -> id.equals(p.getString("board_id"))).collect(Collectors.toList()));
            }
            pins.put(ch, ps);
            boards.put(ch, bs);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    private static int seq(JSONObject p) { return p.getIntValue("seq"); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 404;
        byte[] body = new byte[0];
        try {
            URI u = ex.getRequestURI();
            String host = u.getHost() != null ? u.getHost() : ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = u.getPath();
            Matcher m = API.matcher(path);
            if (host.equals(API_HOST) && m.matches()) {
                body = api(m.group(1), m.group(2), u.getRawQuery());
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                code = 200;
            } else if (host.equals(PICTURE_HOST)) {
                String key = path.substring(1);
                if (!files.containsKey(key) && key.lastIndexOf('_') > 0) key = key.substring(0, key.lastIndexOf('_'));
                JSONObject f = files.get(key);
                if (f != null) {
                    String fmt = "image/gif".equals(f.getString("type")) ? "gif" : "png";
                    // Pictures are drawn here as a single-colour image of the width and height
                    // stored for the file, picked from the key, in GIF or PNG by the file's type;
                    // a real picture host returns the stored picture itself.
                    BufferedImage img = new BufferedImage(f.getIntValue("width"), f.getIntValue("height"), BufferedImage.TYPE_INT_RGB);
                    for (int i = 0, w = img.getWidth(); i < w * img.getHeight(); i++) img.setRGB(i % w, i / w, key.hashCode() * 0x9E3779B1);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(img, fmt, out);
                    body = out.toByteArray();
                    ex.getResponseHeaders().set("Content-Type", "image/" + fmt);
                    code = 200;
                }
            }
        } catch (Exception e) {
            code = 400;
            body = new byte[0];
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private byte[] api(String ch, String what, String query) {
        Map<String, Integer> q = new HashMap<>();
        if (query != null) for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2 && !p[1].isEmpty()) q.put(p[0], Integer.valueOf(p[1]));
        }
        Object list = boards.getOrDefault(ch, new JSONArray());
        if (what.equals("pins")) {
            Integer max = q.get("max"), since = q.get("since"), limit = q.get("limit");
            Stream<JSONObject> s = pins.getOrDefault(ch, List.of()).stream();
            if (max != null) s = s.filter(p -> seq(p) < max);
            if (since != null) s = s.filter(p -> seq(p) > since).sorted(Comparator.comparingInt(StandInServer::seq));
            list = s.limit(limit == null ? Long.MAX_VALUE : limit).collect(Collectors.toList());
        }
        return JSON.toJSONString(Map.of(what, list)).getBytes(StandardCharsets.UTF_8);
    }
}
