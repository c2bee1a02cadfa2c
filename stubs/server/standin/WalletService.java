package standin;

import static standin.StandInServer.envelope;
import static standin.StandInServer.str;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The stand-in app server's wallet paths: the wallet agreement, the balance, the payment password (set, change,
 * reset with an SMS code, check), the password-free flag and the real-name (ID card) check, on the state of the
 * signed-in {@link StandInServer.Account}.
 */
class WalletService {
    static final Set<String> PATHS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "/api/user/updateConsentAgreement", "/api/user/balance", "/api/user/checkMoneyCode", "/api/user/updateJumpPassword",
            "/api/user/addMoneyCode", "/api/user/updateMoneyCode", "/api/user/forGetMoneyCode", "/api/findIdCardInfo", "/api/bindIdCard")));

    private final StandInServer server;

    WalletService(StandInServer server) {
        this.server = server;
    }

    JsonObject answer(String path, StandInServer.Account me, JsonObject params) {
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
        me.haveMoneyCode = true;
        return envelope(200, "设置成功", null);
    }
}
