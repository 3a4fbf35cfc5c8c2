/*
 * Stand-in for the app's back-end (not to be had here): a small HTTP server on the JDK's
 * com.sun.net.httpserver, data in memory, listening on Config.BASE_URL's port and serving the paths
 * that Config names. Request data is the "data" parameter, util.Code's encoding of "k=v&k2=v2".
 * Replies are {"success", "msg", "user"}; the WebView pages are plain HTML.
 */
package backend;

import com.obveno.v2.beldatra.config.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
    /**
     * The users by user_id, each the object the protocol sends (plus "inviter" where one invited it).
     */
    public static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private static final Map<String, String> devices = new HashMap<String, String>();
    private static final Map<String, String> titles = new HashMap<String, String>();
    private static HttpServer server;

    static {
        titles.put(path(Config.LXKF_URL), "常见问题");
        titles.put(path(Config.FBSB_URL), "福布斯榜");
        titles.put(path(Config.GYWM_URL), "关于我们");
        titles.put(path(Config.JLXQ_URL), "奖励详情");
        titles.put(path(Config.EXCHANGE_URL), "兑换");
        titles.put(path(Config.BIND_URL), "绑定支付宝");
        titles.put(path(Config.VIEWREWARD_URL), "赚取记录");
        titles.put(path(Config.VIEWORDER_URL), "兑奖记录");
        titles.put(path(Config.VIEWXIAXIAN_URL), "好友记录");
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Back-end stand-in listening at " + Config.BASE_URL);
    }

    /**
     * Starts the server once; later calls find it running.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(URI.create(Config.BASE_URL).getPort()), 0);
            server.createContext("/", new BackendServer());
            server.start();
        }
    }

    private static String path(String url) {
        return URI.create(url).getPath();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery(), true);
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                body.write(b);
            }
            form.putAll(parse(body.toString("UTF-8"), true));
        }
        if (form.containsKey("data")) {
            form = parse(new String(Base64.getUrlDecoder().decode(form.get("data")), StandardCharsets.UTF_8), false);
        }
        String reply;
        String type = "application/json";
        int status = 200;
        try {
            synchronized (users) {
                if (path.startsWith(path(Config.BASE_URL + "user/"))) {
                    reply = api(path, form).toString();
                } else {
                    type = "text/html";
                    reply = page(path, form, "POST".equals(exchange.getRequestMethod()));
                    status = reply == null ? 404 : 200;
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Splits "k=v&k2=v2"; form and query values are URL-encoded, util.Code's data is not.
     */
    private static Map<String, String> parse(String text, boolean urlEncoded) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(key, urlEncoded ? URLDecoder.decode(value, "UTF-8") : value);
        }
        return fields;
    }

    private static JSONObject reply(JSONObject user, String failure) throws JSONException {
        return new JSONObject().put("success", user != null).put("msg", user != null ? "ok" : failure).put("user", user);
    }

    /**
     * A known device gets its user back; a new one becomes a user with zero figures, one more
     * friend of the inviter whose user_id is the code. An unknown code is refused.
     */
    public static JSONObject register(String device, String code) throws JSONException {
        synchronized (users) {
            if (devices.containsKey(device)) {
                return reply(users.get(devices.get(device)), null);
            }
            if (!code.isEmpty() && !users.containsKey(code)) {
                return reply(null, "邀请码不存在");
            }
            String user_id = String.valueOf(100001 + users.size());
            JSONObject user = new JSONObject().put("user_id", user_id).put("webchat_name", "").put("image", "")
                    .put("xiaxian", 0).put("income", 0).put("available_income", 0).put("invite_income", 0)
                    .put("total_income", 0).put("phone", "").put("account", JSONObject.NULL)
                    .put("alipy_name", JSONObject.NULL).put("unionid", JSONObject.NULL);
            if (!code.isEmpty()) {
                user.put("inviter", code);
                JSONObject inviter = users.get(code);
                inviter.put("xiaxian", inviter.getInt("xiaxian") + 1);
            }
            users.put(user_id, user);
            devices.put(device, user_id);
            return reply(user, null);
        }
    }

    private JSONObject api(String path, Map<String, String> in) throws JSONException {
        JSONObject user = users.get(in.get("user_id"));
        if (path.equals(path(Config.CHECK_USER_URL))) {
            return reply(users.get(devices.get(in.get("device_id"))), "设备未注册");
        } else if (path.equals(path(Config.REGISTER_URL))) {
            return register(in.get("device_id"), in.containsKey("invite_code") ? in.get("invite_code") : "");
        } else if (path.equals(path(Config.GETUSERINFOBYID_URL))) {
            return reply(user, "用户不存在");
        } else if (path.equals(path(Config.WXLOGIN_URL))) {
            String unionid = in.get("unionid");
            if (user == null || unionid == null || unionid.isEmpty() || "null".equals(unionid)) {
                return reply(null, "微信绑定失败");
            }
            user.put("webchat_name", in.get("webchat_name")).put("image", in.get("image")).put("unionid", unionid);
            return reply(user, null);
        }
        return reply(null, "未知请求");
    }

    private String page(String path, Map<String, String> in, boolean post) throws JSONException {
        String id = in.containsKey("user_id") ? in.get("user_id") : in.get("userid");
        String title = titles.get(path);
        if (path.startsWith(path(Config.share_url))) {
            id = path.substring(path(Config.share_url).length());
            title = "邀请你一起赚钱";
        }
        if (title == null) {
            return null;
        }
        JSONObject user = users.get(id);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h1>").append(title).append("</h1>");
        boolean ranking = path.equals(path(Config.FBSB_URL));
        if (ranking || path.equals(path(Config.VIEWXIAXIAN_URL))) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject other : users.values()) {
                if (ranking || (id != null && id.equals(other.optString("inviter")))) {
                    list.add(other);
                }
            }
            if (ranking) {
                list.sort((a, b) -> Double.compare(b.optDouble("total_income"), a.optDouble("total_income")));
            }
            html.append("<ol>");
            for (JSONObject other : list) {
                html.append("<li>").append(other.getString("user_id")).append(' ').append(other.getString("webchat_name"))
                        .append(' ').append(other.getDouble("total_income")).append("</li>");
            }
            html.append("</ol>");
        } else if (path.startsWith(path(Config.share_url))) {
            html.append("<p>邀请码: ").append(id).append("</p>");
        } else if (path.equals(path(Config.BIND_URL)) && user != null && post) {
            user.put("phone", in.get("phone")).put("account", in.get("account")).put("alipy_name", in.get("alipy_name"));
            html.append("<p>绑定成功</p>");
        } else if (path.equals(path(Config.BIND_URL)) && user != null) {
            html.append("<form method=\"post\"><input type=\"hidden\" name=\"userid\" value=\"").append(id)
                    .append("\">手机<input name=\"phone\">支付宝账号<input name=\"account\">支付宝姓名<input name=\"alipy_name\">")
                    .append("<button>绑定</button></form>");
        } else if (user != null) {
            for (String key : new String[]{"available_income", "income", "invite_income", "total_income", "xiaxian"}) {
                html.append("<p>").append(key).append(": ").append(user.get(key)).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
