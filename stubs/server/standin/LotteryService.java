package standin;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Account;

/**
 * The stand-in app server's red packets (type 2001 single chat, 2003 lucky packet) and transfers (2008): created from
 * the sender's balance with the payment password, opened or received by those allowed, refunded; each move of money is
 * a ledger row of the account (type 1 opened, 2 sent, 3 transferred, 4 refunded, 5 received) that names the packet.
 */
class LotteryService {
    static final Set<String> PATHS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "/api/createLotteryV110", "/api/lotteryStatus", "/api/fakeLottery", "/api/user/lotteryDetail", "/api/user/myBonus",
            "/api/transferToUserV110", "/api/transferStatus", "/api/receipt", "/api/transferExpired")));

    /** A red packet or transfer; status is kept for transfers (1 waiting, 3 received, 4 refunded). */
    static class Lottery {
        String id;
        int type;
        Account sender;
        BigDecimal money;
        int number;
        String description;
        String createDate;
        String updateDate = "";
        /** app uids that may open it; empty: anyone */
        final List<String> canOpenUser = new ArrayList<>();
        final List<Claim> claims = new ArrayList<>();
        int status = 1;
    }

    static class Claim {
        Account account;
        BigDecimal amount;
        String time;
    }

    private static final SecureRandom random = new SecureRandom();
    private final Map<String, Lottery> lotteries = new LinkedHashMap<>();

    synchronized JsonObject answer(String path, Account me, JsonObject params) {
        if (path.equals("/api/createLotteryV110") || path.equals("/api/transferToUserV110")) {
            return create(path.equals("/api/transferToUserV110"), me, params);
        }
        if (path.equals("/api/user/myBonus")) {
            return myBonus(me, params.get("pageNo").getAsInt(), params.get("pageSize").getAsInt(), str(params, "year"));
        }
        Lottery lottery = lotteries.get(str(params, "lotteryId"));
        boolean transfer = path.equals("/api/transferStatus") || path.equals("/api/receipt") || path.equals("/api/transferExpired");
        if (lottery == null || transfer != (lottery.type == 2008)) {
            return envelope(400, transfer ? "转账不存在" : "红包不存在", null);
        }
        boolean allowed = lottery.canOpenUser.isEmpty() || lottery.canOpenUser.contains(String.valueOf(me.uid));
        switch (path) {
            case "/api/lotteryStatus":
            case "/api/user/lotteryDetail":
                return envelope(200, "查询成功", detail(lottery, me, path.equals("/api/user/lotteryDetail")));
            case "/api/fakeLottery":
                return open(lottery, me, allowed);
            case "/api/transferStatus": {
                if (!allowed && lottery.sender != me) {
                    return envelope(400, "无权查看该转账", null);
                }
                JsonObject result = new JsonObject();
                result.addProperty("status", String.valueOf(lottery.status));
                result.addProperty("money", lottery.money.toPlainString());
                result.addProperty("createDate", lottery.createDate);
                result.addProperty("updateDate", lottery.updateDate);
                return envelope(200, "查询成功", result);
            }
            default: {
                boolean receipt = path.equals("/api/receipt");
                if (!allowed || lottery.status != 1) {
                    return envelope(400, lottery.status == 1 ? "无权操作该转账" : "该转账已处理", null);
                }
                lottery.status = receipt ? 3 : 4;
                lottery.updateDate = now();
                (receipt ? me : lottery.sender).move(lottery.money, receipt ? "5" : "4", lottery.id);
                return envelope(200, receipt ? "收款成功" : "已退还", receipt ? (Object) lottery.money.doubleValue() : lottery.id);
            }
        }
    }

    private JsonObject create(boolean transfer, Account me, JsonObject params) {
        boolean jump = !transfer && params.get("jumpPassword").getAsInt() == 1 && me.jumpPassword;
        if (!jump && (me.moneyCode == null || !me.moneyCode.equals(str(params, "moneyCode")))) {
            return envelope(400, "支付密码错误", null);
        }
        Lottery lottery = new Lottery();
        lottery.type = transfer ? 2008 : Integer.parseInt(str(params, "type"));
        lottery.number = transfer ? 1 : params.get("number").getAsInt();
        lottery.money = params.get("money").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
        if (lottery.number < 1 || lottery.money.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(lottery.number))) < 0) {
            return envelope(400, "金额有误", null);
        }
        lottery.id = String.valueOf(System.nanoTime());
        if (!me.move(lottery.money.negate(), transfer ? "3" : "2", lottery.id)) {
            return envelope(500, "余额不足，请先充值", null);
        }
        lottery.sender = me;
        lottery.description = str(params, "description");
        lottery.createDate = now();
        for (JsonElement uid : params.getAsJsonArray("canOpenUser")) {
            lottery.canOpenUser.add(uid.getAsString());
        }
        lotteries.put(lottery.id, lottery);
        JsonObject result = new JsonObject();
        result.addProperty("lotteryId", lottery.id);
        result.addProperty("money", lottery.money.toPlainString());
        result.addProperty("number", lottery.number);
        result.addProperty("sendIMUid", me.imId);
        result.addProperty("description", lottery.description);
        result.addProperty("createDate", lottery.createDate);
        result.addProperty("type", lottery.type);
        result.addProperty("status", 1);
        return envelope(200, transfer ? "转账成功" : "发送成功", result);
    }

    /** The caller takes a share: the whole of a 2001 packet, a random one of a 2003 packet (the last takes the rest). */
    private JsonObject open(Lottery lottery, Account me, boolean allowed) {
        if (!allowed) {
            return envelope(400, "无权领取该红包", null);
        }
        if (claimOf(lottery, me) != null) {
            return envelope(400, "你已领取过该红包", null);
        }
        int left = lottery.number - lottery.claims.size();
        if (left == 0) {
            return envelope(400, "红包已被领完", null);
        }
        BigDecimal rest = lottery.money;
        for (Claim claim : lottery.claims) {
            rest = rest.subtract(claim.amount);
        }
        BigDecimal amount = rest;
        if (left > 1) {
            long cents = rest.movePointRight(2).longValue() - left;
            amount = BigDecimal.valueOf(1 + (long) (random.nextDouble() * (cents * 2 / left)), 2);
        }
        Claim claim = new Claim();
        claim.account = me;
        claim.amount = amount;
        claim.time = now();
        lottery.claims.add(claim);
        me.move(amount, "1", lottery.id);
        return envelope(200, "领取成功", amount.doubleValue());
    }

    private static Claim claimOf(Lottery lottery, Account account) {
        for (Claim claim : lottery.claims) {
            if (claim.account == account) {
                return claim;
            }
        }
        return null;
    }

    private static JsonObject detail(Lottery lottery, Account me, boolean withClaims) {
        JsonObject result = new JsonObject();
        boolean finished = lottery.claims.size() >= lottery.number || claimOf(lottery, me) != null;
        result.addProperty("status", finished ? "3" : "1");
        JsonObject header = new JsonObject();
        header.addProperty("nickName", lottery.sender.nickname);
        header.addProperty("headImg", lottery.sender.portrait);
        header.addProperty("description", lottery.description);
        result.add("lottery", header);
        if (withClaims) {
            JsonArray body = new JsonArray();
            for (Claim claim : lottery.claims) {
                JsonObject row = new JsonObject();
                row.addProperty("nickName", claim.account.nickname);
                row.addProperty("headImg", claim.account.portrait);
                row.addProperty("money", claim.amount.toPlainString());
                row.addProperty("time", claim.time);
                body.add(row);
            }
            result.add("body", body);
        }
        return result;
    }

    /** My shares of the year, newest first, one page of them; the best-luck count over finished lucky packets. */
    private JsonObject myBonus(Account me, int pageNo, int pageSize, String year) {
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        int luck = 0;
        for (Lottery lottery : lotteries.values()) {
            Claim mine = claimOf(lottery, me);
            if (mine == null || !mine.time.startsWith(year)) {
                continue;
            }
            sum = sum.add(mine.amount);
            boolean best = lottery.type == 2003 && lottery.claims.size() == lottery.number;
            for (Claim claim : lottery.claims) {
                best &= claim.amount.compareTo(mine.amount) <= 0;
            }
            luck += best ? 1 : 0;
            JsonObject row = new JsonObject();
            row.addProperty("itemType", 1);
            row.addProperty("createTime", mine.time);
            row.addProperty("money", mine.amount.toPlainString());
            row.addProperty("type", String.valueOf(lottery.type));
            row.addProperty("lotteryId", lottery.id);
            rows.add(0, row);
        }
        JsonArray body = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (pageNo - 1) * pageSize), Math.min(rows.size(), pageNo * pageSize))) {
            body.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("number", rows.size());
        result.addProperty("countMoney", sum.toPlainString());
        result.addProperty("luckNumber", luck);
        result.add("body", body);
        return envelope(200, "查询成功", result);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
