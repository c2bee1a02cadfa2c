package standin;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's servers, which cannot be had (the app server https://203.0.113.10:8080/api/...): one HTTP
 * server on a free loopback port, in the JVM that starts it, doing the work on in-memory state: accounts, the SMS
 * codes it "sends" (kept in {@link #codes} where a test reads them), sessions and uploaded files. It registers each
 * new account's user with the in-memory IM service. {@link #start()} points the app at it through the system
 * property "server.address".
 */
public class StandInServer {
    public static class Account {
        public int uid;
        public String imId;
        public String mobile;
        public String password;
        public String nickname;
        public String portrait;
        public boolean jumpPassword;
        public boolean consentAgreement;
        /** the payment password, null until one is set */
        public String moneyCode;
        /** the wallet balance in yuan */
        public BigDecimal balance = new BigDecimal("0.00");
        /** the balance changes, oldest first */
        public final List<BalanceChange> balanceChanges = new CopyOnWriteArrayList<>();
        /** the verified real name and ID card number; null until verified */
        public String realName;
        public String idCard;

        /**
         * Moves the balance by the signed amount and writes the ledger row of that type; moves nothing and answers
         * false when the balance would go below zero.
         */
        public synchronized boolean move(BigDecimal money, String type, String lotteryId) {
            if (balance.add(money).signum() < 0) {
                return false;
            }
            balance = balance.add(money);
            BalanceChange change = new BalanceChange();
            change.money = money;
            change.time = System.currentTimeMillis();
            change.type = type;
            change.lotteryId = lotteryId;
            balanceChanges.add(change);
            return true;
        }
    }

    /** A change of an account's balance: signed amount, time, type code ("2005" a paid world post, ...). */
    public static class BalanceChange {
        public BigDecimal money;
        public long time;
        public String type;
        public String lotteryId = "";
    }

    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();

    public final List<Account> accounts = new CopyOnWriteArrayList<>();
    /** mobile → the last SMS code sent to it */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** accesstoken → uid of a signed-in account */
    public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final LotteryService lotteries = new LotteryService();
    public final RedPacketService redPackets = new RedPacketService(this);
    public final CircleService circle = new CircleService(this);
    public final WalletService wallet = new WalletService(this);
    private HttpServer http;
    public String address;

    public static StandInServer start() throws IOException {
        ChatManager.Instance().clearService();
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.address = "http://127.0.0.1:" + server.http.getAddress().getPort();
        System.setProperty("server.address", server.address);
        return server;
    }

    public void stop() {
        System.clearProperty("server.address");
        http.stop(0);
    }

    /** Creates an account and its IM user, as registering does. */
    public Account addAccount(String mobile, String password, String nickname, String portrait) {
        Account account = new Account();
        account.uid = 10001 + accounts.size();
        account.imId = "im" + account.uid;
        account.mobile = mobile;
        account.password = password;
        account.nickname = nickname;
        account.portrait = portrait;
        accounts.add(account);
        UserInfo user = new UserInfo();
        user.userId = account.imId;
        user.name = String.valueOf(account.uid);
        user.displayName = nickname;
        user.portrait = portrait;
        user.mobile = mobile;
        ChatManager.Instance().createUser(user);
        return account;
    }

    Account byMobile(String mobile) {
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private Account signedIn(HttpExchange exchange) {
        String uid = exchange.getRequestHeaders().getFirst("accessuid");
        String token = exchange.getRequestHeaders().getFirst("accesstoken");
        Account account = bySession(token);
        return account != null && String.valueOf(account.uid).equals(uid) ? account : null;
    }

    /** The account signed in with this session token, or null. */
    Account bySession(String token) {
        Integer uid = token == null ? null : sessions.get(token);
        for (Account account : accounts) {
            if (uid != null && account.uid == uid) {
                return account;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (redPackets.handle(exchange, path, body) || wallet.page(exchange, path)) {
            return;
        }
        if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
            byte[] file = uploads.get(path.substring(9));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        JsonObject answer;
        try {
            answer = answer(exchange, path, body);
        } catch (RuntimeException e) {
            answer = envelope(400, "请求有误：" + e.getMessage(), null);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(HttpExchange exchange, String path, byte[] body) {
        if (path.equals("/api/user/uploadComplaint")) {
            return upload(exchange, body, UUID.randomUUID() + ".jpg");
        }
        if (CircleService.serves(path)) {
            return circle.answer(exchange, path, body);
        }
        JsonObject params = body.length == 0 ? new JsonObject() : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        switch (path) {
            case "/api/send_code": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(str(params, "mobile"), code);
                return envelope(200, "验证码已发送", UUID.randomUUID().toString());
            }
            case "/api/login":
                return login(params);
            case "/api/login/register": {
                String mobile = str(params, "mobile");
                if (!str(params, "code").equals(codes.get(mobile))) {
                    return envelope(400, "验证码错误", null);
                }
                if (byMobile(mobile) != null) {
                    return envelope(400, "该手机号已注册", null);
                }
                codes.remove(mobile);
                addAccount(mobile, str(params, "password"), str(params, "displayName"), str(params, "img"));
                return envelope(200, "注册成功", null);
            }
            case "/api/user/updateLoginPwd": {
                Account account = byMobile(str(params, "mobile"));
                if (account == null) {
                    return envelope(400, "该手机号未注册", null);
                }
                if (!str(params, "code").equals(codes.get(account.mobile))) {
                    return envelope(400, "验证码错误", null);
                }
                codes.remove(account.mobile);
                account.password = str(params, "newPwd");
                return envelope(200, "重置密码成功", null);
            }
            default:
                break;
        }
        Account me = signedIn(exchange);
        if (me == null) {
            return envelope(401, "登录已失效，请重新登录", null);
        }
        if (WalletService.PATHS.contains(path)) {
            return wallet.answer(path, me, params);
        }
        if (path.equals("/api/postPrice") || path.equals("/api/sendWordPost")) {
            return circle.answerApp(me, path, params);
        }
        if (LotteryService.PATHS.contains(path)) {
            return lotteries.answer(path, me, params);
        }
        return envelope(404, "no such path: " + path, null);
    }

    private JsonObject login(JsonObject params) {
        Account account;
        if (params.get("type").getAsInt() == 1) {
            account = byMobile(str(params, "account"));
            if (account == null || !account.password.equals(str(params, "password"))) {
                return envelope(400, "账号或密码错误", null);
            }
        } else {
            account = byMobile(str(params, "mobile"));
            if (account == null) {
                return envelope(400, "该手机号未注册", null);
            }
            if (!str(params, "code").equals(codes.get(account.mobile))) {
                return envelope(400, "验证码错误", null);
            }
            codes.remove(account.mobile);
        }
        String accesstoken = UUID.randomUUID().toString();
        sessions.put(accesstoken, account.uid);
        JsonObject result = new JsonObject();
        result.addProperty("userId", account.imId);
        result.addProperty("token", ChatManager.Instance().getToken(account.imId));
        result.addProperty("accessuid", String.valueOf(account.uid));
        result.addProperty("accesstoken", accesstoken);
        result.addProperty("haveMoneyCode", account.moneyCode != null);
        result.addProperty("setNickname", account.nickname != null && !account.nickname.isEmpty());
        result.addProperty("jumpPassword", account.jumpPassword);
        result.addProperty("consentAgreement", account.consentAgreement);
        for (String empty : new String[]{"assistantId", "customer", "inform", "zlid", "broadcast"}) {
            result.addProperty(empty, "");
        }
        result.addProperty("shopUrl", wallet.shopUrl(accesstoken));
        result.addProperty("orderUrl", wallet.orderUrl(accesstoken, 0));
        result.addProperty("updataUserId", false);
        result.addProperty("qsToken", accesstoken);
        result.addProperty("shopUserId", account.uid);
        return envelope(200, "登录成功", result);
    }

    static String str(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject envelope(int code, String msg, Object result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("result", gson.toJsonTree(result));
        return envelope;
    }

    /** Keeps the file of this multipart body under the name and answers its address. */
    JsonObject upload(HttpExchange exchange, byte[] body, String name) {
        uploads.put(name, multipartFile(exchange.getRequestHeaders().getFirst("Content-Type"), body));
        return envelope(200, "上传成功", address + "/uploads/" + name);
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    private static byte[] multipartFile(String contentType, byte[] body) {
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int end = indexOf(body, boundary, start);
        byte[] file = new byte[end - start];
        System.arraycopy(body, start, file, 0, file.length);
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        throw new IllegalArgumentException("not a multipart body");
    }
}
