package standin;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in app server's wallet paths: the wallet agreement, the balance, the payment password (set, change,
 * reset with an SMS code, check), the password-free flag, the real-name (ID card) check, bank cards, recharge,
 * withdraw, the ledger and shop payment, on the state of the signed-in {@link StandInServer.Account}.
 * Its pages: the bank cashier (a billing stand-in: a recharge order stays unpaid until a test calls
 * {@link #payRecharge}) and the shop (items, orders and their payment page), which the WebView opens without app
 * credentials and so know the user by the session token in their address.
 */
public class WalletService {
    static final Set<String> PATHS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "/api/user/updateConsentAgreement", "/api/user/balance", "/api/user/checkMoneyCode", "/api/user/updateJumpPassword",
            "/api/user/addMoneyCode", "/api/user/updateMoneyCode", "/api/user/forGetMoneyCode", "/api/findIdCardInfo", "/api/bindIdCard",
            "/api/findBankCard", "/api/bindBankCardV110", "/api/relieveBankCard", "/api/user/rechargeV110", "/api/user/withdraw",
            "/api/findMoneyInfo", "/api/itemPay")));
    /** the shop's merchant id, sent back by the app as qsId */
    private static final String MERCHANT = "qs1001";
    private static final String[][] SHOP_ITEMS = {{"充电宝", "59.00"}, {"数据线", "19.90"}};

    /** A bank card bound to an account. */
    public static class Card {
        public String account;
        public String bankName;
        public String name;
        public String idCard;
        public String mobile;

        public Card(String account, String bankName, String name, String idCard, String mobile) {
            this.account = account;
            this.bankName = bankName;
            this.name = name;
            this.idCard = idCard;
            this.mobile = mobile;
        }
    }

    /** A bank cashier's recharge order (what: the card) or a shop order (what: the item). */
    private static class Order {
        StandInServer.Account buyer;
        BigDecimal money;
        String what;
        boolean paid;
    }

    private final StandInServer server;
    /** uid → the account's bank cards */
    private final Map<Integer, List<Card>> cards = new HashMap<>();
    private final Map<String, Order> recharges = new HashMap<>();
    private final Map<String, Order> shopOrders = new LinkedHashMap<>();

    WalletService(StandInServer server) {
        this.server = server;
    }

    /** The account's bank cards (tests add to it as a bound card). */
    public synchronized List<Card> cards(StandInServer.Account account) {
        return cards.computeIfAbsent(account.uid, uid -> new CopyOnWriteArrayList<>());
    }

    /** Bank cashier: the user has paid this recharge order; the balance grows once by its amount. */
    public synchronized void payRecharge(String orderNo) {
        Order order = recharges.get(orderNo);
        if (!order.paid) {
            order.paid = order.buyer.move(order.money, "6", "");
        }
    }

    String shopUrl(String token) {
        return server.address + "/shop/?token=" + token;
    }

    String orderUrl(String token, int state) {
        return server.address + "/shop/order?state=" + state + "&token=" + token;
    }

    synchronized JsonObject answer(String path, StandInServer.Account me, JsonObject params) {
        if (params.has("uid") && !str(params, "uid").equals(String.valueOf(me.uid))) {
            return envelope(400, "只能操作自己的账户", null);
        }
        switch (path) {
            case "/api/user/updateConsentAgreement":
                if (!str(params, "id").equals(String.valueOf(me.uid))) {
                    return envelope(400, "只能修改自己的设置", null);
                }
                me.consentAgreement = params.get("consentAgreement").getAsInt() == 1;
                return envelope(200, "操作成功", null);
            case "/api/user/balance": {
                JsonObject result = new JsonObject();
                result.addProperty("money", me.balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                return envelope(200, "查询成功", result);
            }
            case "/api/user/checkMoneyCode": {
                JsonObject result = new JsonObject();
                result.addProperty("result", me.moneyCode != null && me.moneyCode.equals(str(params, "moneyCode")));
                return envelope(200, "查询成功", result);
            }
            case "/api/user/updateJumpPassword":
                if (!str(params, "id").equals(String.valueOf(me.uid))) {
                    return envelope(400, "只能修改自己的设置", null);
                }
                me.jumpPassword = params.get("jumpPassword").getAsBoolean();
                return envelope(200, "设置成功", null);
            case "/api/user/addMoneyCode":
                if (me.moneyCode != null) {
                    return envelope(400, "已设置支付密码", null);
                }
                return setMoneyCode(me, str(params, "moneyCode"));
            case "/api/user/updateMoneyCode":
                if (me.moneyCode == null || !me.moneyCode.equals(str(params, "oldMoneyCode"))) {
                    return envelope(400, "原支付密码错误", null);
                }
                return setMoneyCode(me, str(params, "moneyCode"));
            case "/api/user/forGetMoneyCode": {
                String mobile = str(params, "mobile");
                if (!mobile.equals(me.mobile) || !str(params, "code").equals(server.codes.get(mobile))) {
                    return envelope(400, "验证码错误", null);
                }
                server.codes.remove(mobile);
                return setMoneyCode(me, str(params, "moneyCode"));
            }
            case "/api/findIdCardInfo": {
                if (me.idCard == null) {
                    return envelope(404, "未实名认证", null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("name", me.realName);
                result.addProperty("idCard", me.idCard);
                return envelope(200, "查询成功", result);
            }
            case "/api/findBankCard":
                return envelope(200, "查询成功", Collections.singletonMap("body", cards(me)));
            case "/api/bindBankCardV110": {
                String account = str(params, "account");
                String mobile = str(params, "mobile");
                if (!str(params, "code").equals(server.codes.get(mobile))) {
                    return envelope(400, "验证码错误", null);
                }
                if (account.length() < 4 || card(me, account) != null) {
                    return envelope(400, "卡号有误或已绑定", null);
                }
                server.codes.remove(mobile);
                cards(me).add(new Card(account, str(params, "bankName"), str(params, "name"), str(params, "idCard"), mobile));
                return envelope(200, "绑定成功", null);
            }
            case "/api/relieveBankCard":
                if (!str(params, "moneyCode").equals(me.moneyCode) || card(me, str(params, "account")) == null) {
                    return envelope(400, "支付密码错误或没有这张卡", null);
                }
                cards(me).remove(card(me, str(params, "account")));
                return envelope(200, "解绑成功", null);
            case "/api/user/rechargeV110": {
                BigDecimal money = amount(params, "money");
                if (money == null || money.compareTo(new BigDecimal(3000)) > 0 || card(me, str(params, "bankCard")) == null) {
                    return envelope(400, "充值金额须在0到3000元之间，并选择自己的银行卡", null);
                }
                return envelope(200, "下单成功", server.address + "/cashier/" + order(recharges, "R", me, money.setScale(2, RoundingMode.HALF_UP), str(params, "bankCard")));
            }
            case "/api/user/withdraw": {
                BigDecimal money = amount(params, "money");
                if (!str(params, "moneyCode").equals(me.moneyCode)) {
                    return envelope(400, "支付密码错误", null);
                }
                if (money == null || card(me, str(params, "account")) == null) {
                    return envelope(400, "提现金额或银行卡有误", null);
                }
                BigDecimal fee = money.multiply(new BigDecimal("0.006")).add(BigDecimal.ONE);
                return pay(me, money.add(fee).setScale(2, RoundingMode.HALF_UP), "7", "提现成功");
            }
            case "/api/findMoneyInfo": {
                List<StandInServer.BalanceChange> changes = new ArrayList<>(me.balanceChanges);
                Collections.reverse(changes);
                int pageSize = params.get("pageSize").getAsInt();
                int from = (params.get("pageNo").getAsInt() - 1) * pageSize;
                List<Map<String, Object>> body = new ArrayList<>();
                for (StandInServer.BalanceChange change : changes.subList(Math.min(from, changes.size()), Math.min(from + pageSize, changes.size()))) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("money", change.money);
                    row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(change.time)));
                    row.put("type", change.type);
                    row.put("lotteryId", change.lotteryId);
                    body.add(row);
                }
                return envelope(200, "查询成功", Collections.singletonMap("body", body));
            }
            case "/api/itemPay": {
                Order order = shopOrders.get(str(params, "orderId"));
                BigDecimal money = amount(params, "payAmount");
                if (!str(params, "moneyCode").equals(me.moneyCode)) {
                    return envelope(400, "支付密码错误", null);
                }
                if (order == null || order.buyer != me || order.paid || money == null || money.compareTo(order.money) != 0
                        || !MERCHANT.equals(str(params, "qsId"))) {
                    return envelope(400, "订单有误或已支付", null);
                }
                JsonObject answer = pay(me, money, "1001", "支付成功");
                order.paid = answer.get("code").getAsInt() == 200;
                return answer;
            }
            default: {
                String name = str(params, "name");
                String idCard = str(params, "idCard");
                if (!str(params, "uid").equals(String.valueOf(me.uid)) || name.isEmpty() || idCard.length() != 18) {
                    return envelope(400, "身份信息有误", null);
                }
                me.realName = name;
                me.idCard = idCard;
                return envelope(200, "绑定成功", null);
            }
        }
    }

    private static JsonObject setMoneyCode(StandInServer.Account me, String moneyCode) {
        if (!moneyCode.matches("\\d{6}")) {
            return envelope(400, "支付密码须为6位数字", null);
        }
        me.moneyCode = moneyCode;
        return envelope(200, "设置成功", null);
    }

    /** Serves the bank cashier's and the shop's pages; false for any other path. */
    synchronized boolean page(HttpExchange exchange, String path) throws IOException {
        Order recharge = path.startsWith("/cashier/") ? recharges.get(path.substring(9)) : null;
        if (recharge == null && !path.startsWith("/shop/")) {
            return false;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        String token = query.get("token");
        StandInServer.Account buyer = server.bySession(token);
        StringBuilder html = new StringBuilder("<html><body>");
        if (recharge != null) {
            html.append("<h1>银行收银台</h1><p>订单号 ").append(path.substring(9)).append("</p><p>金额 ￥").append(recharge.money)
                    .append("</p><p>银行卡 尾号").append(recharge.what.substring(recharge.what.length() - 4)).append("</p>")
                    .append(recharge.paid ? "<p>支付成功</p><script>window.AndroidJS.paySuccessReturn()</script>"
                            : "<p>待支付</p><a href=\"javascript:window.AndroidJS.returnApp()\">返回</a>");
        } else if (buyer == null) {
            html.append("<p>请先登录</p>");
        } else if (path.equals("/shop/")) {
            html.append("<h1>商城</h1>");
            for (int i = 0; i < SHOP_ITEMS.length; i++) {
                html.append("<p><a href=\"/shop/buy?item=").append(i).append("&token=").append(token).append("\">")
                        .append(SHOP_ITEMS[i][0]).append(" ￥").append(SHOP_ITEMS[i][1]).append("</a></p>");
            }
        } else if (path.equals("/shop/buy")) {
            String[] item = SHOP_ITEMS[Integer.parseInt(query.get("item"))];
            String orderNo = order(shopOrders, "S", buyer, new BigDecimal(item[1]), item[0]);
            exchange.getResponseHeaders().set("Location", server.address + "/shop/payHandle?orderNo=" + orderNo + "&paymentAmount=" + item[1]
                    + "&userId=" + MERCHANT + "&remark=" + encodeTwice(item[0]) + "&callBackUrl=" + encodeTwice(orderUrl(token, 1))
                    + "&callBackUrlFail=" + encodeTwice(orderUrl(token, 0)));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return true;
        } else if (path.equals("/shop/payHandle")) {
            html.append("<p>订单 ").append(query.get("orderNo")).append(" 待支付 ￥").append(query.get("paymentAmount")).append("</p>");
        } else if (path.equals("/shop/order")) {
            html.append("<h1>订单中心</h1>");
            shopOrders.forEach((orderNo, order) -> html.append(order.buyer != buyer ? "" : "<p>" + orderNo + " " + order.what + " ￥"
                    + order.money + (order.paid ? " 已支付" : " 待支付") + "</p>"));
        } else {
            return false;
        }
        RedPacketService.write(exchange, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private Card card(StandInServer.Account me, String account) {
        for (Card card : cards(me)) {
            if (card.account.equals(account)) {
                return card;
            }
        }
        return null;
    }

    private static String order(Map<String, Order> orders, String prefix, StandInServer.Account buyer, BigDecimal money, String what) {
        Order order = new Order();
        order.buyer = buyer;
        order.money = money;
        order.what = what;
        String orderNo = prefix + (100001 + orders.size());
        orders.put(orderNo, order);
        return orderNo;
    }

    /** The positive amount in this parameter, or null. */
    private static BigDecimal amount(JsonObject params, String key) {
        try {
            BigDecimal money = new BigDecimal(str(params, key));
            return money.signum() > 0 ? money : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Takes the amount off the balance with a ledger row of this type; 500 when the balance is short. */
    private static JsonObject pay(StandInServer.Account me, BigDecimal money, String type, String msg) {
        return me.move(money.negate(), type, "") ? envelope(200, msg, null) : envelope(500, "余额不足", null);
    }

    private static String encodeTwice(String text) throws IOException {
        return URLEncoder.encode(URLEncoder.encode(text, "UTF-8"), "UTF-8");
    }
}
