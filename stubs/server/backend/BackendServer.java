/*
 * Replacement for the app's back-end server, which cannot be had: serves every endpoint the
 * app's protocols call, on loopback only, from the orders and messages in data.txt and from what
 * the app sends it. Every reply is {"status": 1 or 0, "message": "..."} plus the endpoint's data.
 * Start: java stubs/server/backend/BackendServer.java [port] [data file] [upload folder]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    static class Order {
        int commentType;
        boolean paid;
        List<String[]> goods = new ArrayList<>();
    }

    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Integer> newMessages = new HashMap<>();
    /** Comments by order id: the form fields, and "files" with the stored file names. */
    public final Map<String, Map<String, String>> comments = new ConcurrentHashMap<>();
    /** The last code issued for each phone number, until it binds. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> boundMobiles = new ConcurrentHashMap<>();
    private final Path uploadDir;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    public BackendServer(int port, Path dataFile, Path uploadDir) throws IOException {
        this.uploadDir = uploadDir;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] t = line.trim().split("\\s+");
            if (t[0].equals("order")) {
                Order order = new Order();
                order.commentType = Integer.parseInt(t[2]);
                order.paid = t[3].equals("paid");
                for (int i = 4; i < t.length; i++) {
                    order.goods.add(t[i].split("=", 2));
                }
                orders.put(t[1], order);
            } else if (t[0].equals("message")) {
                newMessages.merge(t[1], 1, Integer::sum);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/usr/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> files = new LinkedHashMap<>();
            Map<String, String> p = params(exchange, files);
            String path = exchange.getRequestURI().getPath();
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "dogoods!goodslist.do": reply = goodsList(p.get("orderid")); break;
                case "commentapi!add.do": reply = addComment(p, files); break;
                case "like!newready.do": reply = json(1, String.valueOf(newMessages.getOrDefault(p.get("userid"), 0)), ""); break;
                case "apayc!apaycinfo.do": reply = verifyPayment(p.get("ordersn")); break;
                case "register!getsms.do": reply = sendSms(p.get("mobile")); break;
                case "register!thirdnewtelnum.do": reply = bindMobile(p); break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
        } catch (Exception e) {
            reply = json(0, "请求有误: " + e.getMessage(), "");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String goodsList(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return json(0, "订单不存在", "");
        }
        StringBuilder list = new StringBuilder();
        for (String[] goods : order.goods) {
            list.append(list.length() == 0 ? "" : ",").append("{\"goods_id\":").append(goods[0])
                    .append(goods.length > 1 ? ",\"image\":" + quote(goods[1]) : "").append('}');
        }
        return json(1, "", ",\"commenttype\":" + order.commentType + ",\"goodslist\":[" + list + "]");
    }

    private synchronized String addComment(Map<String, String> p, Map<String, String> files) throws IOException {
        String orderId = p.get("order_id");
        if (!orders.containsKey(orderId)) {
            return json(0, "订单不存在", "");
        }
        if (comments.containsKey(orderId)) {
            return json(0, "该订单已评价", "");
        }
        Path dir = Files.createDirectories(uploadDir.resolve(orderId));
        for (Map.Entry<String, String> file : files.entrySet()) {
            Files.write(dir.resolve(Paths.get(file.getKey()).getFileName()), file.getValue().getBytes(StandardCharsets.ISO_8859_1));
        }
        p.put("files", String.join(",", files.keySet()));
        comments.put(orderId, p);
        return json(1, "评价成功", "");
    }

    private String verifyPayment(String orderSn) {
        Order order = orders.get(orderSn);
        if (order == null) {
            return json(0, "订单不存在", "");
        }
        return order.paid ? json(1, "支付成功", "") : json(0, "订单未支付", "");
    }

    private String sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return json(0, "手机号格式不正确", "");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code is only printed to this console. No text message goes to the phone, although
        // the reply says the code was sent.
        System.out.println("SMS code for " + mobile + ": " + code);
        return json(1, "验证码已发送", "");
    }

    private String bindMobile(Map<String, String> p) {
        String userId = p.get("userid");
        String mobile = p.get("mobile");
        if (userId == null || Integer.parseInt(userId) <= 0) {
            return json(0, "用户未登录", "");
        }
        if (mobile == null || !p.getOrDefault("code", "").equals(smsCodes.get(mobile))) {
            return json(0, "验证码错误", "");
        }
        if (p.getOrDefault("password", "").length() < 6) {
            return json(0, "密码至少6位", "");
        }
        String owner = boundMobiles.get(mobile);
        if (owner != null && !owner.equals(userId)) {
            return json(0, "该手机号已被绑定", "");
        }
        smsCodes.remove(mobile);
        boundMobiles.put(mobile, userId);
        return json(1, "绑定成功", ",\"userid\":" + Integer.parseInt(userId) + ",\"mobile\":" + quote(mobile));
    }

    /** The query string's and the body's fields; a multipart body's files go to files by name. */
    private static Map<String, String> params(HttpExchange exchange, Map<String, String> files) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String value = part.substring(split + 4, part.length() - 2);
                String name = between(head, "name=\"");
                String fileName = between(head, "filename=\"");
                if (fileName != null) {
                    files.put(fileName, value);
                } else {
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String between(String text, String start) {
        int i = text.indexOf(start);
        return i < 0 ? null : text.substring(i + start.length(), text.indexOf('"', i + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String json(int status, String message, String more) {
        return "{\"status\":" + status + ",\"message\":" + quote(message) + more + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/backend/data.txt");
        Path uploads = args.length > 2 ? Paths.get(args[2]) : Files.createTempDirectory("backend-uploads");
        BackendServer backend = new BackendServer(port, data, uploads);
        System.out.println("Back-end replacement on http://127.0.0.1:" + backend.port() + "  (uploads in " + uploads + ")");
    }
}
