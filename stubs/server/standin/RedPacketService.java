package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the red-packet service (https://rpv2.api.example and https://rpv2.packet.example, both served here): RP users
 * and their tokens, packet ids, packets and their shares, settings and logs, with the answer {"code":"0000","message","data"}.
 * Its Alipay part is a billing stand-in: orders stay unpaid and auth codes don't exist until a test calls {@link #payOrder}
 * or {@link #approveAuth}.
 */
public class RedPacketService {
    static final long TOKEN_LIFETIME = 24 * 60 * 60 * 1000L;
    private static final Gson gson = new Gson();

    static class Packet {
        String id;
        String owner;
        String tradeNo;
        boolean sent;
        Map<String, String> params;
        final List<JsonObject> receivers = new ArrayList<>();
    }

    static class Order {
        String tradeNo;
        BigDecimal amount;
        boolean paid;
        boolean consumed;
    }

    private final StandInServer server;
    /** RP user ids (IM ids) */
    private final List<String> users = new CopyOnWriteArrayList<>();
    /** RP token → {IM id, expiry in epoch ms} */
    public final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** packet id → packet, generated ids included */
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /** Alipay auth session → its RP user; approved auth code → {session, Alipay account name} */
    private final Map<String, String> authSessions = new HashMap<>();
    private final Map<String, String[]> authCodes = new HashMap<>();
    /** RP user → bound Alipay account name */
    private final Map<String, String> alipayAccounts = new HashMap<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();

    RedPacketService(StandInServer server) {
        this.server = server;
    }

    /** Alipay: the user has paid this order. */
    public synchronized void payOrder(String tradeNo) {
        orders.get(tradeNo).paid = true;
    }

    /** Alipay: the user agreed to the auth session named in authInfo, as this Alipay account; returns the auth code. */
    public synchronized String approveAuth(String authInfo, String accountName) {
        String session = authInfo.substring(authInfo.indexOf("target_id=") + 10);
        if (!authSessions.containsKey(session)) {
            throw new IllegalArgumentException("no auth session " + session);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, new String[]{session, accountName});
        return code;
    }

    /** Answers the red-packet service's paths; false for any other path. */
    boolean handle(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (path.equals("/api/hongbao/rp_bg.png")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), "png", png);
            write(exchange, "image/png", png.toByteArray());
            return true;
        }
        if (!path.startsWith("/token/") && !path.startsWith("/api/hongbao/") && !path.equals("/log")) {
            return false;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(form(text));
        }
        JsonObject answer;
        try {
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), path, params, text, exchange.getRequestHeaders().getFirst("X-RP-Token"));
            }
        } catch (RuntimeException e) {
            answer = result("4000", "请求有误：" + e.getMessage(), null);
        }
        write(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private JsonObject answer(String method, String path, Map<String, String> params, String body, String token) {
        if (path.equals("/token/sign")) {
            return signToken(params);
        }
        if (path.startsWith("/token/")) {
            return result("4003", "未知的认证方式", null);
        }
        Object[] owner = token == null ? null : tokens.get(token);
        if (owner == null || (long) owner[1] < System.currentTimeMillis()) {
            return result("4001", "红包令牌无效或已过期", null);
        }
        String me = (String) owner[0];
        switch (path) {
            case "/log":
                logs.add(body);
                return ok("");
            case "/api/hongbao/settings":
                return ok(new String[]{server.address + "/api/hongbao/rp_bg.png"});
            case "/api/hongbao/generate-id": {
                Packet packet = new Packet();
                packet.id = UUID.randomUUID().toString().replace("-", "");
                packet.owner = me;
                packets.put(packet.id, packet);
                return ok(packet.id);
            }
            case "/api/hongbao/alipay/rp/app-pay":
                return appPay(me, params.get("Amount"));
            case "/api/hongbao/alipay/rp/verify": {
                Packet packet = own(me, params.get("ID"));
                Order order = packet.tradeNo == null ? null : orders.get(packet.tradeNo);
                return ok(order != null && order.paid ? 1 : 0);
            }
            case "/api/hongbao/send":
                return send(me, params);
            case "/api/hongbao/status":
            case "/api/hongbao/info":
                return ok(info(sentPacket(params.get("ID")), me));
            case "/api/hongbao/detail": {
                Packet packet = sentPacket(params.get("ID"));
                JsonObject detail = new JsonObject();
                detail.add("info", info(packet, me));
                int index = Integer.parseInt(params.get("index"));
                detail.add("receivers", gson.toJsonTree(packet.receivers.subList(Math.min(index, packet.receivers.size()),
                        Math.min(index + 20, packet.receivers.size()))));
                return ok(detail);
            }
            case "/api/hongbao/receive":
                return receive(me, params);
            case "/api/hongbao/alipay/rp/auth-request": {
                String session = UUID.randomUUID().toString().replace("-", "");
                authSessions.put(session, me);
                return ok("apiname=com.alipay.account.auth&app_id=rpv2&target_id=" + session);
            }
            case "/api/hongbao/alipay/rp/auth-confirm": {
                String[] approved = authCodes.get(params.get("auth_code"));
                if (!me.equals(params.get("user_id")) || approved == null || !me.equals(authSessions.get(approved[0]))) {
                    return result("4003", "支付宝授权无效", null);
                }
                authCodes.remove(params.get("auth_code"));
                alipayAccounts.put(me, approved[1]);
                return ok("");
            }
            case "/api/hongbao/alipay/rp/username":
                if (!alipayAccounts.containsKey(me)) {
                    return result("4004", "未绑定支付宝账号", null);
                }
                if (method.equals("DELETE")) {
                    alipayAccounts.remove(me);
                }
                return ok(method.equals("DELETE") ? "" : alipayAccounts.get(me));
            case "/api/hongbao/records":
            case "/api/hongbao/v2/records":
                return records(me, Integer.parseInt(params.get("page")), Integer.parseInt(params.get("size")));
            default:
                return result("4004", "no such path: " + path, null);
        }
    }

    private JsonObject signToken(Map<String, String> params) {
        String imId = params.get("app_user_id");
        StandInServer.Account account = null;
        for (StandInServer.Account each : server.accounts) {
            if (each.imId.equals(imId)) {
                account = each;
            }
        }
        Integer uid = server.sessions.get(String.valueOf(params.get("sign")));
        if (account == null || uid == null || uid != account.uid) {
            return result("4003", "签名无效", null);
        }
        if (!users.contains(imId)) {
            if (!"1".equals(params.get("auto_register"))) {
                return result("4004", "红包用户不存在", null);
            }
            users.add(imId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{imId, System.currentTimeMillis() + TOKEN_LIFETIME});
        return ok(token);
    }

    private JsonObject appPay(String me, String amount) {
        if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
            return result("4000", "金额有误", null);
        }
        Packet latest = null;
        for (Packet packet : packets.values()) {
            if (packet.owner.equals(me) && !packet.sent) {
                latest = packet;
            }
        }
        if (latest == null) {
            return result("4004", "请先生成红包ID", null);
        }
        Order order = new Order();
        order.tradeNo = "T" + UUID.randomUUID().toString().replace("-", "");
        order.amount = new BigDecimal(amount);
        orders.put(order.tradeNo, order);
        latest.tradeNo = order.tradeNo;
        Map<String, String> data = new HashMap<>();
        data.put("tradeNo", order.tradeNo);
        data.put("orderInfo", "out_trade_no=" + order.tradeNo + "&total_amount=" + amount + "&subject=红包");
        return ok(data);
    }

    private JsonObject send(String me, Map<String, String> params) {
        Packet packet = own(me, params.get("ID"));
        Order order = orders.get(String.valueOf(params.get("BillRef")));
        if (packet.sent) {
            return result("4009", "红包已发出", null);
        }
        if (order == null || !order.tradeNo.equals(packet.tradeNo) || !order.paid || order.consumed) {
            return result("4002", "红包未支付", null);
        }
        if (order.amount.compareTo(new BigDecimal(params.get("Amount"))) != 0) {
            return result("4000", "金额与订单不符", null);
        }
        String recipient = params.get("Recipient");
        boolean valid = params.containsKey("GroupId")
                ? !params.get("GroupId").isEmpty() && Integer.parseInt(params.get("Count")) >= 1
                && (!"member".equals(params.get("Type")) || recipient != null)
                : recipient != null && !recipient.equals(me);
        if (!valid) {
            return result("4000", "红包参数有误", null);
        }
        packet.params = params;
        packet.sent = true;
        order.consumed = true;
        return ok(packet.id);
    }

    private JsonObject receive(String me, Map<String, String> params) {
        Packet packet = sentPacket(params.get("ID"));
        Map<String, String> p = packet.params;
        int count = p.containsKey("GroupId") ? Integer.parseInt(p.get("Count")) : 1;
        if (!p.containsKey("GroupId") && me.equals(packet.owner) || p.containsKey("Recipient") && !me.equals(p.get("Recipient"))) {
            return result("4003", "这个红包不是给你的", null);
        }
        for (JsonObject receiver : packet.receivers) {
            if (receiver.get("userId").getAsString().equals(me)) {
                return result("4009", "你已领过这个红包", null);
            }
        }
        if (packet.receivers.size() >= count) {
            return result("4010", "红包已被领完", null);
        }
        BigDecimal total = new BigDecimal(p.get("Amount"));
        BigDecimal share = total.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        if (packet.receivers.size() == count - 1) {
            share = total.subtract(share.multiply(BigDecimal.valueOf(count - 1)));
        }
        JsonObject receiver = new JsonObject();
        receiver.addProperty("userId", me);
        receiver.addProperty("nickname", params.get("Nickname"));
        receiver.addProperty("avatar", params.get("Avatar"));
        receiver.addProperty("amount", share.toPlainString());
        receiver.addProperty("time", System.currentTimeMillis());
        packet.receivers.add(receiver);
        Map<String, String> data = new HashMap<>();
        data.put("ID", packet.id);
        data.put("Amount", share.toPlainString());
        return ok(data);
    }

    private JsonObject records(String me, int page, int size) {
        JsonArray mine = new JsonArray();
        for (Packet packet : packets.values()) {
            boolean received = packet.receivers.stream().anyMatch(r -> r.get("userId").getAsString().equals(me));
            if (packet.sent && (packet.owner.equals(me) || received)) {
                mine.add(info(packet, me));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(mine.size(), page * size); i++) {
            list.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.addProperty("total", mine.size());
        return ok(data);
    }

    /** The packet in the SDK's RedPacketInfo field names, as the caller sees it. */
    private JsonObject info(Packet packet, String me) {
        Map<String, String> p = packet.params;
        int count = p.containsKey("GroupId") ? Integer.parseInt(p.get("Count")) : 1;
        JsonObject info = new JsonObject();
        info.addProperty("redPacketId", packet.id);
        info.addProperty("redPacketAmount", p.get("Amount"));
        info.addProperty("redPacketGreeting", p.get("Message"));
        info.addProperty("senderId", packet.owner);
        info.addProperty("senderNickname", p.get("Nickname"));
        info.addProperty("senderAvatarUrl", p.get("Avatar"));
        info.addProperty("receiverId", p.get("Recipient"));
        info.addProperty("receiverNickname", p.get("RecipientNickname"));
        info.addProperty("receiverAvatarUrl", p.get("RecipientAvatar"));
        info.addProperty("redPacketType", p.get("Type"));
        info.addProperty("groupId", p.get("GroupId"));
        info.addProperty("totalCount", count);
        info.addProperty("chatType", p.containsKey("GroupId") ? 2 : 1);
        info.addProperty("status", packet.receivers.size() < count ? 0 : 1);
        info.addProperty("messageDirect", packet.owner.equals(me) ? "SEND" : "RECEIVE");
        return info;
    }

    private Packet own(String me, String id) {
        Packet packet = packets.get(String.valueOf(id));
        if (packet == null || !packet.owner.equals(me)) {
            throw new IllegalArgumentException("红包不存在");
        }
        return packet;
    }

    private Packet sentPacket(String id) {
        Packet packet = packets.get(String.valueOf(id));
        if (packet == null || !packet.sent) {
            throw new IllegalArgumentException("红包不存在");
        }
        return packet;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject ok(Object data) {
        return result("0000", "成功", data);
    }

    private static JsonObject result(String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", gson.toJsonTree(data));
        return answer;
    }

    static void write(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
